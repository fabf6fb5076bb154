package com.dormefen.integratesdk.integratelibrary.http.core;

import java.util.Map;

/**
 * Cache metadata of a response.
 */
public interface Cache {

    /**
     * Data and metadata for an entry returned by the cache.
     */
    public static class Entry {
        /** The data returned from cache. */
        public byte[] data;

        /** Response headers as received from the server. */
        public Map<String, String> responseHeaders;
    }
}
