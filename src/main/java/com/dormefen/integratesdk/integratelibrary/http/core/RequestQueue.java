package com.dormefen.integratesdk.integratelibrary.http.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A request dispatch queue. Requests run on a pool of daemon worker threads through the
 * {@link Network}; parsed responses and errors go to the {@link ResponseDelivery}.
 */
public class RequestQueue {

    /** Number of network request worker threads to start. */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    /** Network interface for performing requests. */
    private final Network mNetwork;

    /** Response delivery mechanism. */
    private final ResponseDelivery mDelivery;

    /** The worker threads, created by {@link #start()}. */
    private ExecutorService mExecutor;

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     *
     * @param network  A Network interface for performing HTTP requests
     * @param delivery A ResponseDelivery interface for posting responses and errors
     */
    public RequestQueue(Network network, ResponseDelivery delivery) {
        mNetwork = network;
        mDelivery = delivery;
    }

    /**
     * Starts the worker threads in this queue.
     */
    public void start() {
        mExecutor = Executors.newFixedThreadPool(DEFAULT_NETWORK_THREAD_POOL_SIZE, new ThreadFactory() {

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "Volley-NetworkDispatcher");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Adds a Request to the dispatch queue.
     *
     * @param request The request to service
     */
    public void add(final Request<?> request) {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                performRequest(request);
            }
        });
    }

    /**
     * Performs the request on the worker thread, parses the answer and posts the result.
     */
    private void performRequest(Request<?> request) {
        try {
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            Response<?> response = request.parseNetworkResponse(networkResponse);
            mDelivery.postResponse(request, response);
        } catch (VolleyError volleyError) {
            mDelivery.postError(request, volleyError);
        } catch (Exception e) {
            mDelivery.postError(request, new VolleyError(e));
        }
    }
}
