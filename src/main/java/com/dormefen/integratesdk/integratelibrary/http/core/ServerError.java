package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Carries the NetworkResponse when one is passed in. The no-argument constructor passes none.
 */
public class ServerError extends VolleyError {

    /**
     * Creates a new error with resulting data
     * @param response
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {

    }
}
