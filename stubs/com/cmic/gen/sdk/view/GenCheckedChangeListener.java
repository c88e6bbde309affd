// Stand-in for the China Mobile one-key login SDK: agreement check-box callback.
package com.cmic.gen.sdk.view;

public interface GenCheckedChangeListener {

    void onCheckedChanged(boolean state);
}
