/*
 * The fields are final, but the constructor stores the given array and map themselves, so later
 * changes to them show through this object.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import java.util.Map;

/**
 * What the server sent back for one request: status, body bytes and headers, before parsing.
 */
public class NetworkResponse {

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    /**
     * The HTTP status of the answer, for example 200.
     */
    public final int statusCode;

    /** The body as received; empty, not null, when there was none. */
    public final byte[] data;

    /** Header names match whatever their case, as BasicNetwork builds the map. */
    public final Map<String, String> headers;
}
