package com.dormefen.integratesdk.integratelibrary.http.toolbox;

import com.dormefen.integratesdk.integratelibrary.http.core.Cache;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

	/**
	 * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}.
	 * 
	 * @param response
	 *            The network response to parse headers from
	 * @return a cache entry for the given response, or null if the response
	 *         is not cacheable.
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		long now = System.currentTimeMillis();

		Map<String, String> headers = response.headers;

		long serverDate = 0;
		long serverExpires = 0;
		long maxAge = 0;
		boolean hasCacheControl = false;

		String headerValue = headers.get("Date");
		if (headerValue != null) {
			serverDate = parseDateAsEpoch(headerValue);
		}

		headerValue = headers.get("Cache-Control");
		if (headerValue != null) {
			hasCacheControl = true;
			String[] tokens = headerValue.split(",");
			for (String token : tokens) {
				token = token.trim();
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				} else if (token.startsWith("max-age=")) {
					try {
						maxAge = Long.parseLong(token.substring(8));
					} catch (NumberFormatException e) {
						// keeps maxAge at 0
					}
				}
			}
		}

		headerValue = headers.get("Expires");
		if (headerValue != null) {
			serverExpires = parseDateAsEpoch(headerValue);
		}

		long ttl = 0;
		// Cache-Control takes precedence over an Expires header.
		if (hasCacheControl) {
			ttl = now + maxAge * 1000;
		} else if (serverDate > 0 && serverExpires >= serverDate) {
			ttl = now + (serverExpires - serverDate);
		}

		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.etag = headers.get("ETag");
		entry.serverDate = serverDate;
		entry.ttl = ttl;
		entry.responseHeaders = headers;
		return entry;
	}

	/**
	 * Parses an RFC1123 date string into epoch milliseconds, or 0 when it
	 * cannot be parsed.
	 */
	private static long parseDateAsEpoch(String dateStr) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return format.parse(dateStr).getTime();
		} catch (ParseException e) {
			return 0;
		}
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
