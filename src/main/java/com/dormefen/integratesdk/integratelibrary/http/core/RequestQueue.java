/*
 * Owns a fixed pool of four daemon threads. start must run once before add, or add throws
 * NullPointerException because mExecutor is still null. Each request runs entirely on one pool
 * thread: network call, parse, then hand-off to the delivery, which moves the outcome to the main
 * looper.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends each added request on one of a few daemon threads through the {@link Network}, then gives
 * the parsed answer or the failure to the {@link ResponseDelivery}.
 */
public class RequestQueue {

    /** How many requests can be on the wire at once. */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final Network mNetwork;

    private final ResponseDelivery mDelivery;

    /** Null until {@link #start()}. */
    private ExecutorService mExecutor;

    /** Makes no thread yet: {@link #add(Request)} needs {@link #start()} first. */
    public RequestQueue(Network network, ResponseDelivery delivery) {
        mNetwork = network;
        mDelivery = delivery;
    }

    /** Makes the thread pool; daemon threads, so they never hold the process open. */
    public void start() {
        mExecutor = Executors.newFixedThreadPool(DEFAULT_NETWORK_THREAD_POOL_SIZE, new ThreadFactory() {

            @Override
            public Thread newThread(Runnable runnable) {
                // All pool threads share this name, so a name check such as Host.backgroundBusy
                // finds them by its Volley prefix.
                Thread thread = new Thread(runnable, "Volley-NetworkDispatcher");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Queues the request for the next free thread and returns at once. */
    public void add(final Request<?> request) {
        // At most four requests run at once; further ones wait in the pool's unbounded queue in
        // the order they were added.
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                performRequest(request);
            }
        });
    }

    /**
     * Sends and parses on a pool thread; any failure, a VolleyError or not, goes to the
     * delivery as an error.
     */
    private void performRequest(Request<?> request) {
        try {
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            Response<?> response = request.parseNetworkResponse(networkResponse);
            // postResponse is called only after parsing succeeds, so a listener never sees a
            // half-parsed answer.
            mDelivery.postResponse(request, response);
        } catch (VolleyError volleyError) {
            // A VolleyError is caught first so it is passed on unchanged. Any other exception,
            // including a RuntimeException from getBody or the parser, is wrapped, so every
            // failure reaches the delivery and the pool thread survives.
            mDelivery.postError(request, volleyError);
        } catch (Exception e) {
            mDelivery.postError(request, new VolleyError(e));
        }
    }
}
