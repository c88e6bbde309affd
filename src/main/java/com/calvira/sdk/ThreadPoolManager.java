/*
 * Holds one lazily created, process-wide, fixed-size thread pool and runs submitted tasks on it.
 * getInstance builds it once with double-checked locking on the volatile field, and execute hands
 * work to the executor. Failures in either are logged and swallowed, so getInstance returns null
 * if construction throws and execute can drop a task silently.
 */
package com.calvira.sdk;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基础的线程池管理 用于执行异步的程序
 */
public class ThreadPoolManager {

	private static volatile ThreadPoolManager sInstance;
	private ThreadPoolExecutor executor = null;

	public static ThreadPoolManager getInstance(Context context) {
		try {
			if (sInstance == null) {
				synchronized (ThreadPoolManager.class) {
					if (sInstance == null)
						sInstance = new ThreadPoolManager(context);
				}
			}
		} catch (Throwable t) {
			ErrorLogger.log();
		}
		return sInstance;
	}

	private ThreadPoolManager(Context context) {
		int threadNumber;
		if (context != null) {
			// The pool size is read from the stored setting "s_t_p_c_s", defaulting to 7 when
			// absent or when there is no context.
			threadNumber = new com.baidu.xenv.i(context).a.getInt("s_t_p_c_s", 7);
		} else {
			threadNumber = 7;
		}

		// Core and maximum sizes are equal and the queue is unbounded, so at most threadNumber
		// tasks run at once while the rest wait in order; with core timeout enabled below, even
		// core threads end after 10 idle seconds.
		executor = new ThreadPoolExecutor(threadNumber, threadNumber, 10L,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// if sdk >=9 we should allowCoreThreadTimeOut.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			executor.allowCoreThreadTimeOut(true);
		}
	}

	public final void execute(Runnable runnable) {
		try {
			executor.execute(runnable);
		} catch (Throwable t) {
			ErrorLogger.log();
		}
	}

}
