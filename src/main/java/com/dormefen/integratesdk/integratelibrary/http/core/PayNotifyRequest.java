/*
 * Posts a caller-supplied parameter map to ProtocolConfig.NOTIFY_URL and reads the JSON reply as a
 * plain BaseResponse with no typed payload. The Builder collects the map, method and listeners,
 * and build() passes them to the four-argument constructor. BaseRequest later pulls the map
 * through buildParams() and hands the raw reply to parseNetworkResponse().
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.google.gson.Gson;
import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.BaseResponse;
import com.dormefen.integratesdk.integratelibrary.http.ProtocolConfig;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class PayNotifyRequest extends BaseRequest<BaseResponse> {

    /**
     * Null if only the three-argument constructor ran; otherwise it is the Builder's own map,
     * shared rather than copied.
     */
    private Map<String, String> mParams;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public PayNotifyRequest(int method, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        super(method, ProtocolConfig.NOTIFY_URL, listener, errorListener);
    }

    /**
     * @param method
     * @param params
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public PayNotifyRequest(int method, Map<String, String> params, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        this(method, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Map<String, String> buildParams() {
        return mParams;
    }

    @Override
    protected Response<BaseResponse> parseNetworkResponse(NetworkResponse response) {
        Response<BaseResponse> _response;
        try {
            // Uses the charset from the headers, with utf-8 as the default.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            // Gson fills only what BaseResponse declares, and other JSON fields are dropped. A
            // malformed body throws out of this method uncaught, and an empty body yields a
            // successful Response with a null result.
            BaseResponse baseResponse = new Gson().fromJson(jsonString, BaseResponse.class);
            _response = Response.success(baseResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            _response = Response.error(new ParseError(e));
        }
        return _response;
    }

    public static class Builder {
        private int mMethod;
        private Response.Listener<BaseResponse> mListener;
        private Response.ErrorListener mErrorListener;
        /**
         * This builder has no named setters, so every key comes in through setParams.
         */
        private Map<String, String> mParams = new HashMap<>();

        public Builder setParams(Map<String, String> _params) {
            // Merges rather than replaces: keys from an earlier call survive unless the new map
            // repeats them. A null map throws NullPointerException.
            mParams.putAll(_params);
            return this;
        }

        public Builder setListener(Response.Listener<BaseResponse> listener) {
            // Ignores null, so a listener once set cannot be cleared through the Builder.
            if (listener != null) {
                mListener = listener;
            }
            return this;
        }

        public Builder setRequestMethod(int method) {
            mMethod = method;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            if (errorListener != null) {
                mErrorListener = errorListener;
            }
            return this;
        }


        public PayNotifyRequest build() {

            // The method is 0 if setRequestMethod was never called.
            return new PayNotifyRequest(mMethod, mParams, mListener, mErrorListener);
        }
    }

}
