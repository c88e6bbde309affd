/*
 * Collects log4j settings through setters and applies them all at once in configure. configure
 * replaces any earlier log4j setup with a size-rolled file appender and, if enabled, a console
 * appender with the same layout. fileName has no default, so it must be set before configure.
 */
package com.calvira.sdk;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import java.io.IOException;

/**
 * log4j 配置：按大小滚动的日志文件，可选再输出到控制台（logcat）
 */
public class FileLogConfigurator {
    private String fileName;
    private Level rootLevel = Level.DEBUG;
    private String filePattern = "%d %-5p [%c{2}]-[%L] %m%n";
    /**
     * 512 × 1024 = 524288 bytes per file; with 5 backups, at most six files, about 3 MB, exist at
     * once.
     */
    private long maxFileSize = 512 * 1024;
    private int maxBackupSize = 5;
    private boolean append = true;
    private boolean useLogCatAppender = true;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRootLevel(Level rootLevel) {
        this.rootLevel = rootLevel;
    }

    public void setFilePattern(String filePattern) {
        this.filePattern = filePattern;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxBackupSize(int maxBackupSize) {
        this.maxBackupSize = maxBackupSize;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    public void setUseLogCatAppender(boolean useLogCatAppender) {
        this.useLogCatAppender = useLogCatAppender;
    }

    /**
     * 以当前设置替换 log4j 的配置
     */
    public void configure() throws IOException {
        // Removes every appender added before, so calling configure twice does not write each line
        // twice.
        LogManager.resetConfiguration();
        Logger root = Logger.getRootLogger();
        PatternLayout layout = new PatternLayout(filePattern);
        // Opening the file may throw IOException, which configure passes on; the root logger is
        // then left with no appenders.
        RollingFileAppender fileAppender = new RollingFileAppender(layout, fileName, append);
        fileAppender.setMaximumFileSize(maxFileSize);
        fileAppender.setMaxBackupIndex(maxBackupSize);
        root.addAppender(fileAppender);
        if (useLogCatAppender) {
            root.addAppender(new ConsoleAppender(layout));
        }
        root.setLevel(rootLevel);
    }
}
