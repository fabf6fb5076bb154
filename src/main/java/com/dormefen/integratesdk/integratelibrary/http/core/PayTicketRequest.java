/*
 * Sends token, user id, guid and ticket to a fixed endpoint and maps the JSON reply onto a
 * PayTicketResponse. A Builder collects the values under fixed keys, and build() passes its map to
 * the four-argument constructor. BaseRequest reads the map back through buildParams() and hands
 * the raw reply to parseNetworkResponse().
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.google.gson.Gson;
import com.dormefen.integratesdk.integratelibrary.http.BaseRequest;
import com.dormefen.integratesdk.integratelibrary.http.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查token
 *
 */
public class PayTicketRequest extends BaseRequest<PayTicketResponse> {

    /**
     * Null if only the three-argument constructor ran; otherwise it is the Builder's map, not a
     * copy.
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
    public PayTicketRequest(int method, Response.Listener<PayTicketResponse> listener, Response.ErrorListener errorListener) {
        // The URL is written inline here instead of being taken from ProtocolConfig, as the other
        // requests do, so changing the endpoint means editing this line.
        super(method, "https://sdk-login.example/passport/CheckTokenInfo", listener, errorListener);
    }

    /**
     * @param method
     * @param params
     * @param listener      Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
    public PayTicketRequest(int method, Map<String, String> params, Response.Listener<PayTicketResponse> listener, Response.ErrorListener errorListener) {
        this(method, listener, errorListener);
        mParams = params;
    }

    @Override
    protected Map<String, String> buildParams() {
        // Returns the live map, so changes made through the Builder after build() are sent too.
        return mParams;
    }

    @Override
    protected Response<PayTicketResponse> parseNetworkResponse(NetworkResponse response) {
        Response<PayTicketResponse> _response;
        try {
            // The body is decoded by the header charset, with utf-8 as the default.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            // A malformed body makes Gson throw an exception that leaves this method uncaught;
            // only the encoding exception below becomes a ParseError.
            PayTicketResponse payTicketResponse = new Gson().fromJson(jsonString, PayTicketResponse.class);
            _response = Response.success(payTicketResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            _response = Response.error(new ParseError(e));
        }
        return _response;
    }

    public static class Builder {
        private int mMethod;
        private Response.Listener<PayTicketResponse> mListener;
        private Response.ErrorListener mErrorListener;
        /**
         * Each setter puts one key into this map, and repeating a setter overwrites the earlier
         * value.
         */
        private Map<String, String> mParams = new HashMap<String, String>();

        public Builder setRequestMethod(int method) {
            mMethod = method;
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

        public Builder setGuid(String guid) {
            mParams.put("guid", guid);
            return this;
        }

        public Builder setTicket(String ticket) {
            mParams.put("ticket", ticket);
            return this;
        }

        public Builder setListener(Response.Listener<PayTicketResponse> listener) {
            // Null is ignored, leaving any earlier listener in place; a listener that was never
            // set goes to the request as null.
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

        public PayTicketRequest build() {

            // mMethod is 0 when setRequestMethod was skipped.
            return new PayTicketRequest(mMethod, mParams, mListener, mErrorListener);
        }
    }
}
