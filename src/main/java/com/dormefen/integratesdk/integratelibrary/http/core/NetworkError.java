/*
 * A VolleyError type with no state of its own; both constructors pass straight to VolleyError, and
 * the second keeps the cause.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * The connection broke after the server had sent a status line.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
