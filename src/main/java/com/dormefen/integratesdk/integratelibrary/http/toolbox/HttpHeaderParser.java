/*
 * Two static helpers that turn a NetworkResponse into what the response parsers need: a
 * Cache.Entry holding the raw body and headers, and the charset named in Content-Type.
 */
package com.dormefen.integratesdk.integratelibrary.http.toolbox;

import com.dormefen.integratesdk.integratelibrary.http.core.Cache;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;

import java.util.Map;

/**
 * What the request classes read from an answer's headers when they parse its body.
 */
public class HttpHeaderParser {

	/**
	 * Copies the body and headers into the entry that Response.success
	 * wants; the library keeps no cache, so that is all it holds.
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.responseHeaders = response.headers;
		return entry;
	}

	/**
	 * The value of a charset= part of Content-Type, or defaultCharset when the
	 * header or that part is missing.
	 */
	public static String parseCharset(Map<String, String> headers, String defaultCharset) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			String[] params = contentType.split(";");
			// Index 0 is the media type, so the scan starts at 1; "text/html; charset=UTF-8" gives
			// "UTF-8", while a bare "charset=" splits into one part and is skipped.
			for (int i = 1; i < params.length; i++) {
				String[] pair = params[i].trim().split("=");
				if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		return defaultCharset;
	}
}
