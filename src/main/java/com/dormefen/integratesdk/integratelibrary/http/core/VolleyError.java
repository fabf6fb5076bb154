package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Base class for all errors of a request. Carries the NetworkResponse when there is one.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
