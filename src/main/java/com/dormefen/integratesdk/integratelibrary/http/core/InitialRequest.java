/*
 * Sends a request to ProtocolConfig.INIT_URL with a parameter map and turns the JSON reply into an
 * InitialResponse. Callers fill a Builder, and build() hands the method, map and listeners to the
 * four-argument constructor. BaseRequest later reads the map through buildParams() and passes the
 * raw reply to parseNetworkResponse(), which decodes the body and maps it with Gson.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.google.gson.Gson;
import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.ProtocolConfig;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class InitialRequest extends BaseRequest<InitialResponse> {

    /**
     * Null when the three-argument constructor is used alone; otherwise it is the same map object
     * the Builder filled, not a copy.
     */
    private Map<String, String> mParams;
    /**
     * Charset for request.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public InitialRequest(int method, Response.Listener<InitialResponse> listener, Response.ErrorListener errorListener) {
        super(method, ProtocolConfig.INIT_URL, listener, errorListener);
    }

    /**
     * @param method
     * @param params
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public InitialRequest(int method, Map<String, String> params, Response.Listener<InitialResponse> listener, Response.ErrorListener errorListener) {
        this(method, listener, errorListener);
        // Set only after the chained constructor returns, because this(...) must be the first
        // statement.
        mParams = params;
    }

    @Override
    protected Map<String, String> buildParams() {
        // Returns the stored map itself, so later changes to the Builder's map show up here too.
        return mParams;
    }

    @Override
    protected Response<InitialResponse> parseNetworkResponse(NetworkResponse response) {
        Response<InitialResponse> _response;
        try {
            // Decodes the bytes with the charset from the response headers, passing utf-8 as the
            // default.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            // Only UnsupportedEncodingException is caught below; malformed JSON makes Gson throw
            // an unchecked exception out of this method. An empty body makes Gson return null,
            // which still becomes a success with a null result.
            InitialResponse initialResponse = new Gson().fromJson(jsonString, InitialResponse.class);
            _response = Response.success(initialResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            _response = Response.error(new ParseError(e));
        }
        return _response;
    }

    public static class Builder {
        private Response.ErrorListener mErrorListener;
        private Response.Listener<InitialResponse> mListener;
        private int mMethod;
        /**
         * setGuid writes the "guid" key, so calling it twice keeps only the last value.
         */
        private Map<String, String> mParams = new HashMap<String, String>();

        public Builder setRequestMethod(int method) {
            mMethod = method;
            return this;
        }

        public Builder setGuid(String guid) {
            mParams.put("guid", guid);
            return this;
        }

        public Builder setListener(Response.Listener<InitialResponse> listener) {
            // A null argument is ignored, so it cannot clear a listener set earlier; if none was
            // ever set, build() passes null.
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
         * mMethod is 0 if setRequestMethod was never called.
         */
        public InitialRequest build() {
            return new InitialRequest(mMethod, mParams, mListener, mErrorListener);
        }
    }
}
