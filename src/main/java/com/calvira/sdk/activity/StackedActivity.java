package com.calvira.sdk.activity;

/**
 * Marker for activities that may be open several times at once: ActivityStack registers each
 * instance under its own name.
 */
public interface StackedActivity {
}
