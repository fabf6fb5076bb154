/*
 * Always carries the underlying exception as its cause, since there is no constructor without one.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * A request could not read the server's body, here only for a charset the platform lacks.
 */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
