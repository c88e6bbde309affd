/*
 * Declares a single refresh() method that takes no arguments and returns nothing.
 */
package com.calvira.sdk;

public interface Refreshable {
    void refresh();
}
