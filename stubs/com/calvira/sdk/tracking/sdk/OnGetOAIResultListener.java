// Stand-in for the outside XJ tracking-cloud SDK: OAID callback.
package com.calvira.sdk.tracking.sdk;

public interface OnGetOAIResultListener {

    void onGetODIDResult(String oaid, boolean supportOaid);
}
