package com.dormefen.integratesdk.integratelibrary.http.toolbox;

import com.dormefen.integratesdk.integratelibrary.http.core.Cache;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;

import java.util.Map;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

	/**
	 * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}: its data
	 * and headers. The library keeps no cache, so nothing else is read.
	 * 
	 * @param response
	 *            The network response to parse headers from
	 * @return a cache entry for the given response
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.responseHeaders = response.headers;
		return entry;
	}

	/**
	 * Returns the charset specified in the Content-Type of these headers, or
	 * the given default if none is specified.
	 */
	public static String parseCharset(Map<String, String> headers, String defaultCharset) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			String[] params = contentType.split(";");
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
