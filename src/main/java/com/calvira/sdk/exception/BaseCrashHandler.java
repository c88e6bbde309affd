/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it gathers
 * app version details and android.os.Build fields into a map, writes them with the stack traces to
 * a timestamped file in the feedback log directory, then clears SDK login, session and dialog
 * state and kills the process. init must run with a Context before any crash, because both
 * collecting the info and the shutdown use mContext. The infos map is shared state that keeps its
 * entries across calls.
 */
package com.calvira.sdk.exception;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.calvira.sdk.FeedbackReporter;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.TelephoneUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/*
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,
 * 并将错误信息写入log文件
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {
	
	public static final String TAG = "XJSYCrashHandler";
	
	private Logger logger = Logger.getLogger(BaseCrashHandler.class);

	private static BaseCrashHandler instance;	// 单例模式,对象
	private Context mContext = null;			// 程序的Context对象
	private Map<String, String> infos = new HashMap<String, String>();	// 用来存储设备信息和应用版本信息
	private Thread.UncaughtExceptionHandler mDefaultHandler; 					// 系统默认的UncaughtException处理类
	
	// 用于格式化日期,作为日志文件名的一部分
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	
	private BaseCrashHandler() {
	}

	
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		// Keeps the previous default handler so a declined exception can still reach it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}


	// 获取CrashHandler实例 ,单例模式
	public static BaseCrashHandler getInstance() {
		if (instance == null) {
			instance = new BaseCrashHandler();
		}
		return instance;
	}
	
	/**
	 * uncaughtException 回调函数
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null Throwable; then the saved handler runs if
		// one exists. In every other case, including a null Throwable with no saved handler, the
		// cleanup and kill below run.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		}else{
			// SDK state is cleared in this order before the process ends, so the current user,
			// session and open dialogs do not outlive the crash.
			LoginManager.setCurrentUserInfo(null);
			SdkManager.getInstance().release();
			SessionManager.getInstance().clear();
			DialogManager.getInstance().closeAllDialog();
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.killBackgroundProcesses(mContext.getPackageName());
			android.os.Process.killProcess(android.os.Process.myPid());
			// System.exit(1) is a second exit path after killProcess for the current pid.
			System.exit(1);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息并保存到日志文件.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Starts a thread with its own prepared Looper that loops without end; the thread is not
		// referenced again here.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Looper.loop();
			}
		}.start();
		
		// 收集设备参数信息 
		collectDeviceInfo(mContext);
		
		// 打印信息
		ex.printStackTrace();
		
		// 保存日志文件 
		saveCrashInfo2File(ex);
		
		// True for any non-null exception, even if the file write failed, so uncaughtException
		// never defers to the default handler for a real crash.
		return true;
	}
	
	/**
	 * 收集设备参数信息
	 * @param ctx
	 */
	private void collectDeviceInfo(Context ctx) {
		Context context = ctx;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null".
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				
				// These keys end in a full-width colon, so the file shows lines such as
				// "versionName： = 1.0".
				infos.put("versionName：", versionName);
				infos.put("versionCode：", versionCode);
				
				infos.put("VERSION.SDK_INT：", String.valueOf(TelephoneUtil.getAndroidSDKVersion()));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(BaseCrashHandler.TAG, "an error occured when collect package info", e);
			e.printStackTrace();
			// Returning here also skips the Build fields, so a failed package lookup leaves only
			// what infos already held.
			return;
		}
		
		// Reads each declared Build field with a null receiver; a field whose value is null, or
		// that is not static, throws inside the try and is just skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			String name = field.getName();
			try {
				infos.put(name, field.get(null).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称,失败时返回null
	 */
	private String saveCrashInfo2File(Throwable ex) {
		
		try {
			StringBuffer sb = new StringBuffer();
			// HashMap iteration order, so the key lines come out in no fixed order.
			for (Map.Entry<String, String> entry : infos.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + " = " + value + "\n");
			}
			
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
            //循环着把所有的异常信息写入writer中
            Throwable cause = ex.getCause();  
            // Each cause's trace goes into a first buffer, from the outermost cause inward; the
            // top-level trace is then written to a second buffer and appended after it.
            while (cause != null){  
                cause.printStackTrace(pw);  
                cause = cause.getCause();  
            }
            pw.close();
            String result = sw.toString();
            
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			
			sb.append(result + "\n" + sw.toString());
			
			sw.close();
			pw.close();
			
			logger.info("saveCrashInfo2File sb.toString() = " + sb.toString());
			
			String time = sdf.format(new Date());
			// The name is crash_ plus yyyy-MM-dd_HH-mm-ss, so two crashes within the same second
			// share a name, and the later write replaces the earlier file.
			String fileName = "crash_" + time + ".log";
			String path = FeedbackReporter.logDir(mContext);
			FileOutputStream fos = new FileOutputStream(path + File.separator
					+ fileName);
			// getBytes uses the platform default charset.
			fos.write(sb.toString().getBytes());
			fos.close();
			// handleException ignores this name; a null return on failure only shows in the log.
			return fileName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(BaseCrashHandler.TAG, "an error occured while writing log file...", e);
		}		
		return null;
	}
	
}
