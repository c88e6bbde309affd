// Stand-in for the TopOn ad SDK: load or play error.
package com.anythink.core.api;

public class AdError {

    private final String fullErrorInfo;

    public AdError(String fullErrorInfo) {
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
