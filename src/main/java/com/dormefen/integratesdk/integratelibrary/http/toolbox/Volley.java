package com.dormefen.integratesdk.integratelibrary.http.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dormefen.integratesdk.integratelibrary.http.core.ExecutorDelivery;
import com.dormefen.integratesdk.integratelibrary.http.core.RequestQueue;

public class Volley {

	/**
	 * Creates a default instance of the worker pool and calls
	 * {@link RequestQueue#start()} on it. Responses are delivered on the main
	 * thread.
	 * 
	 * @param context
	 *            A {@link Context}; the queue keeps no cache, so it is not
	 *            read.
	 * @return A started {@link RequestQueue} instance.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		RequestQueue queue = new RequestQueue(new BasicNetwork(),
				new ExecutorDelivery(new Handler(Looper.getMainLooper())));
		queue.start();
		return queue;
	}
}
