/*
 * Sets up a file logger with a daily file under FeedbackReporter.logDir(context), INFO level, a
 * fixed line pattern and size-based rollover. Any exception is caught and logged, so configuration
 * failure never reaches the caller. The static strings are markers and tags for log lines
 * elsewhere.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogConfig{
    private static Logger logger = Logger.getLogger(LogConfig.class);
    
    public static void configure(Context context)
    {
        try {
            long currentMilliSecond = System.currentTimeMillis();
            Date date = new Date(currentMilliSecond);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The name is a separator, the day as yyyy-MM-dd and ".txt", so each day gets its own
            // file and later runs on the same day append to it.
            String currentTimeAsFileName = File.separator + sdf.format(date) + ".txt";

            FileLogConfigurator logConfigurator = new FileLogConfigurator();
            // Every branch sets the same path, so the file always lands in logDir(context).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                logConfigurator.setFileName(FeedbackReporter.logDir(context) + currentTimeAsFileName);
            } else {
                // log文件输出路径
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                    logConfigurator.setFileName(FeedbackReporter.logDir(context) + currentTimeAsFileName);
                }else{
                    logConfigurator.setFileName(FeedbackReporter.logDir(context) + currentTimeAsFileName);
                }
            }
            logConfigurator.setRootLevel(Level.INFO);
            // Each line holds the date, the level padded to five characters, the last two parts of
            // the logger name, the line number and the message.
            logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            // 1024 * 1024 * 5 * 2 = 10,485,760 bytes, about 10 MB per file, with up to five
            // backups kept.
            logConfigurator.setMaxFileSize(1024 *1024 * 5 * 2);
            logConfigurator.setMaxBackupSize(5);
            logConfigurator.setAppend(true);
            // Output goes to the file only, not to logcat.
            logConfigurator.setUseLogCatAppender(false);
            logConfigurator.configure();
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("configure e.printStackTrace() = "+e.getMessage());
        }
 
    }
    
    /**
     * Both separators capture the time at class load, so every use in one process shares the same
     * marker value.
     */
    public static String startSeparator = "---"+System.currentTimeMillis()+"----";
    public static String endSeparator = "+++" + System.currentTimeMillis() + "+++";
    public static String downArrow = " down--> ";
    
    public static String tag7001 = "[7001]";
    public static String tag7002 = "[7002]";
    public static String tag7003 = "[7003]";
    public static String tag7004 = "[7004]";
    public static String tag7005 = " [7005]";
    public static String tag7006 = "[7006]";
    public static String tag7007 = "[7007]";
    public static String tag7008 = "[7008]";
    public static String tag7009 = "[7009]";
    public static String tag7010 = "[7010]";
    public static String tag7011 = "[7011]";
    
    
}
