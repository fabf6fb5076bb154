/*
 * Subclasses supply parseNetworkResponse and deliverResponse. RequestQueue calls the first on a
 * pool thread, then ExecutorDelivery calls deliverResponse or deliverError on the Handler's
 * looper. The method, URL and error listener are fixed at construction, and getBody builds a
 * URL-encoded form body from getParams.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * What every call to the game's login and billing servers shares: method, URL, form body and
 * the error callback.
 *
 * @param <T> the answer object that the subclass parses the body into
 */
public abstract class Request<T> {

    /** Charset of the form body and of its content type. */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /** The two methods that BasicNetwork sends. */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;

    private final String mUrl;

    /** Told of a failed request; may be null. */
    private final Response.ErrorListener mErrorListener;

    /**
     * @param method        {@link Method#GET} or {@link Method#POST}
     * @param url           the server address to send to
     * @param errorListener gets the failure; null drops it
     */
    public Request(int method, String url, Response.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The form fields of a POST; null here, BaseRequest hands on its subclass's buildParams.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null makes getBody return null, so a request that does not override this
        // method sends no body.
        return null;
    }

    /** Sent as Content-Type with the body of {@link #getBody()}. */
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    /**
     * The fields of {@link #getParams()} joined as key=value pairs with '&', each URL-encoded in
     * UTF-8; null when there is no field, so that nothing is written.
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // An empty map is treated like null, so no body is written and no empty string is sent.
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            // Pairs follow the map's iteration order, so a HashMap gives no fixed order. For
            // example, the entry "a b" to "1&2" is encoded as a+b=1%262.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
                encodedParams.append('=');
                // A null key or value makes URLEncoder.encode throw NullPointerException, which
                // the catch below does not handle, so the exception leaves getBody.
                encodedParams.append(URLEncoder.encode(entry.getValue(), DEFAULT_PARAMS_ENCODING));
            }
            return encodedParams.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException uee) {
            // Every JVM must support UTF-8, so this branch is not expected to run. The unchecked
            // exception keeps getBody's signature, and RequestQueue then turns it into a
            // VolleyError.
            throw new RuntimeException("This JVM lacks charset " + DEFAULT_PARAMS_ENCODING, uee);
        }
    }

    /**
     * Turns the server's body into the answer object. Runs on a RequestQueue thread, not on the
     * main one.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Hands the answer of {@link #parseNetworkResponse(NetworkResponse)} to the caller's
     * listener, on the main looper.
     */
    protected abstract void deliverResponse(T response);

    /** Passes the failure to the error listener given at construction, if there is one. */
    public void deliverError(VolleyError error) {
        // With no listener, the error is dropped without any notice.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
