/*
 * Runs each request as one blocking HttpURLConnection exchange: set the method and body, read the
 * status, headers and body, then always disconnect. Failures are sorted twice, first by the
 * exception raised during the exchange, then by the status code of a complete answer.
 */
package com.dormefen.integratesdk.integratelibrary.http.toolbox;

import com.dormefen.integratesdk.integratelibrary.http.core.ClientError;
import com.dormefen.integratesdk.integratelibrary.http.core.Network;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkError;
import com.dormefen.integratesdk.integratelibrary.http.core.NetworkResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.NoConnectionError;
import com.dormefen.integratesdk.integratelibrary.http.core.Request;
import com.dormefen.integratesdk.integratelibrary.http.core.ServerError;
import com.dormefen.integratesdk.integratelibrary.http.core.TimeoutError;
import com.dormefen.integratesdk.integratelibrary.http.core.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends each request with the JDK's {@link HttpURLConnection} and sorts the ways it can fail into
 * the core error types.
 */
public class BasicNetwork implements Network {

	/** Used for both connecting and reading, in milliseconds. */
	private static final int DEFAULT_TIMEOUT_MS = 2500;

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		HttpURLConnection connection = null;
		NetworkResponse networkResponse;
		// Stays -1 until getResponseCode returns, which lets the IOException branch tell a failure
		// before any answer from one after it.
		int statusCode = -1;
		try {
			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
			connection.setReadTimeout(DEFAULT_TIMEOUT_MS);
			setConnectionParametersForRequest(connection, request);

			statusCode = connection.getResponseCode();
			Map<String, String> headers = convertHeaders(connection);
			// An error answer carries its body on the error stream.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			// getErrorStream can be null when an error has no body; an empty array then keeps data
			// non-null.
			byte[] data = in != null ? streamToBytes(in) : new byte[0];
			networkResponse = new NetworkResponse(statusCode, data, headers);
		} catch (SocketTimeoutException e) {
			// Caught before IOException, its superclass; a connect or read that runs past the
			// timeout gives a TimeoutError with no response attached.
			throw new TimeoutError();
		} catch (IOException e) {
			// No status yet, as with a refused connection or a malformed URL, means
			// NoConnectionError; a failure after the status, such as while reading the body, is a
			// NetworkError.
			if (statusCode == -1) {
				throw new NoConnectionError(e);
			}
			throw new NetworkError(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		// Only a complete answer gets here: 404 gives ClientError, while 302, 503 or any other
		// code outside 2xx that is not 4xx gives ServerError, both holding the response.
		if (statusCode >= 400 && statusCode <= 499) {
			throw new ClientError(networkResponse);
		} else if (statusCode < 200 || statusCode > 299) {
			throw new ServerError(networkResponse);
		}
		return networkResponse;
	}

	/**
	 * Sets the method of the request and, for a POST, writes its form body.
	 */
	private static void setConnectionParametersForRequest(HttpURLConnection connection,
			Request<?> request) throws IOException, VolleyError {
		// Other methods throw IllegalStateException, which is not a VolleyError, so it passes the
		// catch blocks to the caller; the finally block still disconnects.
		switch (request.getMethod()) {
		case Request.Method.GET:
			connection.setRequestMethod("GET");
			break;
		case Request.Method.POST:
			connection.setRequestMethod("POST");
			byte[] body = request.getBody();
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			break;
		default:
			throw new IllegalStateException("Only GET and POST can be sent.");
		}
	}

	/**
	 * Returns the response headers in a map whose keys ignore case.
	 */
	private static Map<String, String> convertHeaders(HttpURLConnection connection) {
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (String name : connection.getHeaderFields().keySet()) {
			// The status line is listed under a null key.
			if (name != null) {
				// getHeaderField gives the last value of a repeated header, so only one value per
				// name is kept.
				headers.put(name, connection.getHeaderField(name));
			}
		}
		return headers;
	}

	/** Drains the stream to its end and closes it. */
	private static byte[] streamToBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}
}
