/*
 * The interface declares no methods. Its nested Entry is a plain holder with public mutable fields
 * and no constructor.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import java.util.Map;

/**
 * Holds only the entry type that Response.success takes; the library caches nothing.
 */
public interface Cache {

    /** A copy of one answer's body and headers, made by HttpHeaderParser. */
    public static class Entry {
        public byte[] data;

        public Map<String, String> responseHeaders;
    }
}
