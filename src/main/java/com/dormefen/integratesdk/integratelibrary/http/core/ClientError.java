package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Extends ServerError, so handlers that check for ServerError also receive client errors.
 */
public class ClientError extends ServerError {

    /**
     * Creates a new error with resulting data
     * @param response
     */
    public ClientError(NetworkResponse response) {
        super(response);
    }

    public ClientError() {

    }
}
