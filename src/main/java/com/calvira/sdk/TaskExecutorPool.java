/*
 * Holds one process-wide thread pool that SDK tasks run on, either directly through execute or as
 * the executor handed to AsyncTask.
 */
package com.calvira.sdk;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutorPool
{
    private static int CORE_POOL_SIZE = 5;

    private static int MAX_POOL_SIZE = 100;

    private static int KEEP_ALIVE_TIME = 10000;

    private static BlockingQueue<Runnable> mWorkQueue = new ArrayBlockingQueue<Runnable>(10);

    private static ThreadFactory threadFactory = new ThreadNamer();

    /**
     * Up to 5 core threads run tasks. Once 10 tasks are queued, extra threads are added up to 100,
     * and idle threads above the core count end after 10000 seconds. With 100 threads busy and a
     * full queue, execute throws RejectedExecutionException.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.SECONDS, mWorkQueue, threadFactory);

    /**
     * runnable 实现Runnable接口，作为线程任务参数
     *
     */
    public static void execute(Runnable runnable)
    {
        executor.execute(runnable);
    }

    /**
     * 线程池本身（AsyncTask.executeOnExecutor 使用）
     */
    public static Executor getExecutor()
    {
        return executor;
    }

    /**
     * ThreadNamer 实现ThreadFactory，作为创建线程时的线程命名
     *
     */
    private static class ThreadNamer implements ThreadFactory
    {

        /**
         * Starts at 0, so threads are numbered 0, 1, 2 in creation order.
         */
        private final AtomicInteger threadNumber = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r)
        {
            return new Thread(r, "myThreadPool thread:" + threadNumber.getAndIncrement());
        }

    }
}
