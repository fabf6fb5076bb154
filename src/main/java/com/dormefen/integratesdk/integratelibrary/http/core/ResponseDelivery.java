package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Interface for delivering parsed responses.
 */
public interface ResponseDelivery {
    /**
     * Delivers a parsed response for the given request.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Delivers a parsed response for the given request, with a Runnable
     * passed along with it.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}
