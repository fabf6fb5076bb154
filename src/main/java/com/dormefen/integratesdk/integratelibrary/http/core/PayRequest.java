/*
 * Builds a payment request to ProtocolConfig.PAY_URL and maps the JSON reply onto a PayResponse.
 * The Builder turns an XYPayParams, plus values held by the XYSDK singleton, into a flat string
 * map. It can also merge extra entries and a type, and build() hands the map to the request, which
 * BaseRequest reads through buildParams(). parseNetworkResponse() decodes the reply by the header
 * charset and parses it with Gson. Each construction logs the URL via LogUtils.e.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.google.gson.Gson;
import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.ProtocolConfig;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付请求
 *
 */
public final class PayRequest extends BaseRequest<PayResponse> {

    /**
     * Holds the Builder's map itself when built through it; null after the three-argument
     * constructor alone.
     */
    private Map<String, String> mParams;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /**
     *
     *
     * @param method        the request {@link Method} to use
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public PayRequest(int method, Response.Listener<PayResponse> listener, Response.ErrorListener errorListener) {
        super(method, ProtocolConfig.PAY_URL, listener, errorListener);
        // Runs for each request built.
        LogUtils.e(ProtocolConfig.PAY_URL);
    }

    /**
     * @param method
     * @param params
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public PayRequest(int method, Map<String, String> params, Response.Listener<PayResponse> listener, Response.ErrorListener errorListener) {
        this(method, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Response<PayResponse> parseNetworkResponse(NetworkResponse response) {
        Response<PayResponse> _response;
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            // Only an encoding failure becomes a ParseError; a Gson syntax failure is not caught
            // here. An empty body gives a success with a null result.
            PayResponse payResponse = new Gson().fromJson(jsonString, PayResponse.class);
            _response = Response.success(payResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            _response = Response.error(new ParseError(e));
        }
        return _response;
    }

    @Override
    protected Map<String, String> buildParams() {
        // Shared with the Builder, so later Builder calls still change it.
        return mParams;
    }

    public static class Builder {
        private int mMethod;
        private Response.Listener<PayResponse> mListener;
        private Response.ErrorListener mErrorListener;
        private Map<String, String> mParams = new HashMap<String, String>();

        public Builder setRequestMethod(int method) {
            mMethod = method;
            return this;
        }

        /**
         * A null payParams adds nothing and returns quietly, so the request goes out without these
         * keys.
         */
        public Builder setPayParams(XYPayParams payParams) {
            if (payParams != null) {
                // appId, ticket and guid are read from the XYSDK singleton when this setter runs,
                // not at build() or send time, so values set there afterwards are not picked up.
                mParams.put("appId", XYSDK.getInstance().getAppId());
                mParams.put("payticket", payParams.getPayTicket());
                mParams.put("userid", payParams.getXianyuUserId());
                mParams.put("token", payParams.getToken());
                mParams.put("CPCallbackUrl", payParams.getCallBackUrl());
                mParams.put("cpOrderId", payParams.getCpOrderId());
                mParams.put("ticket", XYSDK.getInstance().getTicket());
                mParams.put("guid", XYSDK.getInstance().getGuid());

                mParams.put("roleId", payParams.getRoleId());
                mParams.put("roleName", payParams.getRoleName());
                mParams.put("grade", payParams.getRoleLevel());
                // The total becomes text by concatenation with "", using its default string form.
                mParams.put("amount", payParams.getTotal() + "");
                // Both callbackInfo and extinfo carry getExtension1(), so the two keys always hold
                // the same value.
                mParams.put("callbackInfo", payParams.getExtension1());
                mParams.put("productId", payParams.getProductId());
                mParams.put("productName", payParams.getProductName());
                // Getters that return null store null values, which HashMap accepts.
                mParams.put("extinfo", payParams.getExtension1());
            }
            return this;
        }

        public Builder setOthers(Map<String, String> _params) {
            // These entries overwrite existing keys. Calling setOthers after setPayParams lets a
            // caller replace any key, e.g. amount; calling it before lets setPayParams win.
            if (_params != null) {
                mParams.putAll(_params);
            }
            return this;
        }

        public Builder setType(String type) {
            // A plain put, so call order decides which "type" wins if setOthers also carries one.
            mParams.put("type", type);
            return this;
        }

        public Builder setListener(Response.Listener<PayResponse> listener) {
            // Null is ignored, so an earlier listener stays.
            if (listener != null) {
                mListener = listener;
            }
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            if (errorListener != null) {
                mErrorListener = errorListener;
            }
            return this;
        }

        public PayRequest build() {

            // The method is 0 unless setRequestMethod ran.
            return new PayRequest(mMethod, mParams, mListener, mErrorListener);
        }
    }
}
