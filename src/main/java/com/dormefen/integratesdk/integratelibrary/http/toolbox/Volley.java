/*
 * A single factory method. Each call builds a new queue with its own BasicNetwork and Handler, so
 * a caller that wants one shared queue must keep the instance it gets back.
 */
package com.dormefen.integratesdk.integratelibrary.http.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dormefen.integratesdk.integratelibrary.http.core.ExecutorDelivery;
import com.dormefen.integratesdk.integratelibrary.http.core.RequestQueue;

public class Volley {

	/**
	 * The queue NetworkImpl sends everything through: BasicNetwork on the
	 * wire, answers handed back on the main looper, already started. The
	 * context is not used, as nothing is cached.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		RequestQueue queue = new RequestQueue(new BasicNetwork(),
				new ExecutorDelivery(new Handler(Looper.getMainLooper())));
		queue.start();
		return queue;
	}
}
