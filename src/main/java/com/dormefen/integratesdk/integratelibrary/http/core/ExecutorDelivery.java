/*
 * Implements ResponseDelivery by posting each outcome to one Handler as a
 * ResponseDeliveryRunnable, so listeners run on that Handler's thread in posting order. An error
 * is first wrapped as an error Response, so the success and failure paths share one runnable.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import android.os.Handler;

/**
 * Moves answers and failures from the RequestQueue threads onto the Handler's looper (the main
 * one, as Volley.newRequestQueue makes it).
 */
public class ExecutorDelivery implements ResponseDelivery {

    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        // The two-argument form passes no extra task.
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        mHandler.post(new ResponseDeliveryRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        // Wrapping the error lets ResponseDeliveryRunnable decide between the two sides with
        // isSuccess alone.
        Response<?> response = Response.error(error);
        mHandler.post(new ResponseDeliveryRunnable(request, response, null));
    }

    /** On the Handler's looper: the request's success or error side, then the extra task. */
    @SuppressWarnings("rawtypes")
    private static class ResponseDeliveryRunnable implements Runnable {
        private final Request mRequest;
        private final Response mResponse;
        private final Runnable mRunnable;

        public ResponseDeliveryRunnable(Request request, Response response, Runnable runnable) {
            mRequest = request;
            mResponse = response;
            mRunnable = runnable;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // The request gets either its result or its error, never both.
            if (mResponse.isSuccess()) {
                mRequest.deliverResponse(mResponse.result);
            } else {
                mRequest.deliverError(mResponse.error);
            }

            // The extra task runs after the listener in the same message, so it sees whatever the
            // listener changed.
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }
}
