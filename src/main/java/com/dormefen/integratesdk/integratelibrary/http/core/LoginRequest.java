/*
 * Sends login parameters to ProtocolConfig.LOGIN_URL and maps the JSON reply onto a LoginResponse.
 * A Builder gathers the method, the listeners and a parameter map under fixed keys, and build()
 * hands that same map to the request. BaseRequest reads the map back through buildParams() and
 * passes the raw reply to parseNetworkResponse(). Each construction also logs the URL through
 * LogUtils.e.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.google.gson.Gson;
import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.ProtocolConfig;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends BaseRequest<LoginResponse> {

    /**
     * Null unless the four-argument constructor set it.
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
    public LoginRequest(int method, Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
        super(method, ProtocolConfig.LOGIN_URL, listener, errorListener);
        // Runs on every construction, including each Builder.build().
        LogUtils.e(ProtocolConfig.LOGIN_URL);
    }

    /**
     * @param method
     * @param params
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public LoginRequest(int method, Map<String, String> params, Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
        this(method, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Response<LoginResponse> parseNetworkResponse(NetworkResponse response) {
        Response<LoginResponse> _response;
        try {
            // The header charset is used, with utf-8 as the default. An
            // UnsupportedEncodingException becomes a ParseError, while a Gson parse failure is not
            // caught here.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            LoginResponse loginResponse = new Gson().fromJson(jsonString, LoginResponse.class);
            _response = Response.success(loginResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            _response = Response.error(new ParseError(e));
        }
        return _response;
    }

    @Override
    protected Map<String, String> buildParams() {
        // Returns the Builder's own map, so setters called on the Builder after build() still
        // change what this request sends.
        return mParams;
    }

    public static class Builder {
        private int mMethod;
        private Response.Listener<LoginResponse> mListener;
        private Response.ErrorListener mErrorListener;
        /**
         * Every setter writes into this one HashMap, so a key set twice keeps the last value. For
         * example, setGuid("a") followed by setOthers with guid "b" sends "b".
         */
        private Map<String, String> mParams = new HashMap<String, String>();

        public Builder setRequestMethod(int method) {
            mMethod = method;
            return this;
        }

        public Builder setType(String type) {
            mParams.put("type", type);
            return this;
        }

        public Builder setGuid(String guid) {
            mParams.put("guid", guid);
            return this;
        }

        public Builder setTicket(String ticket) {
            mParams.put("ticket", ticket);
            return this;
        }

        public Builder setToken(String token) {
            mParams.put("token", token);
            return this;
        }

        public Builder setUid(String uid) {
            // The uid is sent under the key "userid".
            mParams.put("userid", uid);
            return this;
        }

        public Builder setOthers(Map<String, String> _params) {
            // Passing null throws a NullPointerException from HashMap.putAll.
            mParams.putAll(_params);
            return this;
        }

        public Builder setListener(Response.Listener<LoginResponse> listener) {
            // Null listeners are ignored, so an earlier one cannot be cleared; a listener that was
            // never set reaches the request as null.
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

        /**
         * The method defaults to 0 when setRequestMethod is skipped.
         */
        public LoginRequest build() {
            return new LoginRequest(mMethod, mParams, mListener, mErrorListener);
        }
    }
}
