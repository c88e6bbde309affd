/*
 * Lets the SDK's background requests end before a test's server stops. finish waits on
 * TaskExecutorPool's executor and then runs the main-looper work those requests posted, repeating
 * while that work starts new requests, with one ten-second limit for the whole drain.
 */
package com.calvira.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's requests still running. A test lets them finish while its server is up, so that no
 * answer reaches a later test (the main looper's queue is cleared between tests, a worker thread
 * is not).
 */
public final class InFlightRequests {

    private InFlightRequests() {
    }

    /**
     * Waits until TaskExecutorPool, where the SDK's requests run, is empty, then runs what they
     * posted to the main looper, until that starts no other request. Fails after ten seconds, as
     * with a request that the SDK retries without end.
     */
    public static void finish() throws InterruptedException {
        // The cast assumes TaskExecutorPool hands out a ThreadPoolExecutor; a different executor
        // type would throw ClassCastException here.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutorPool.getExecutor();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            while (running(pool)) {
                Thread.sleep(10);
                timeOut(end);
            }
            // Running main-looper callbacks can start new requests, such as a retry, so the pool
            // is checked again after idle. Only a pool that is still empty after that ends the
            // drain.
            shadowOf(Looper.getMainLooper()).idle();
            if (!running(pool)) {
                return;
            }
            // The same deadline covers every round, so work that keeps starting new requests fails
            // at ten seconds in total.
            timeOut(end);
        }
    }

    private static boolean running(ThreadPoolExecutor pool) {
        // Both parts are needed: a queued task is not active yet, and a running task is no longer
        // in the queue.
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private static void timeOut(long end) {
        if (System.currentTimeMillis() > end) {
            fail("requests still running after ten seconds");
        }
    }
}
