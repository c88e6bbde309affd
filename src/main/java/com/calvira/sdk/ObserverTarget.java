/*
 * A plain holder of public fields with no logic; callers must keep value in step with source
 * themselves.
 */
package com.calvira.sdk;

/**
 * SettingsObserver 的目标：每次变化时从 source 重新读取 value
 */
public class ObserverTarget {
    public Source source;
    public String value;

    public interface Source {
        String getValue();
    }
}
