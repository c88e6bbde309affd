/*
 * Tags and untags the calling thread's network traffic through TrafficStats so it can be
 * attributed in traffic statistics. Both calls are skipped below API 15, and any Throwable is
 * logged instead of propagated.
 */
package com.calvira.sdk;

import android.net.TrafficStats;
import android.os.Build;

/**
 *
 *  封装流量统计工具
 *
 */
public final class TrafficTagUtil {

	// 设置线程的流量监控
	public static void setTrafficTag(){
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				TrafficStats.setThreadStatsTag(155648);
			}
		} catch (Throwable e) {
			ErrorLogger.log();
		}
	}

	// 清理线程的流量监控
	public static void clearTrafficTag(){
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				TrafficStats.clearThreadStatsTag();
			}
		} catch (Throwable e) {
			ErrorLogger.log();
		}
	}

}
