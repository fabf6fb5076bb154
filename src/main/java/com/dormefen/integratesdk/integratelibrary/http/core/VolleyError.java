/*
 * An exception for every kind of failed request. It can carry the server's answer: each
 * constructor fixes networkResponse once, and it stays null unless a response is passed in.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Every way a request can fail ends in this type or a subclass; networkResponse is set only when
 * the server answered.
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
