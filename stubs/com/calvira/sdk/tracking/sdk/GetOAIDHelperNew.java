// Stand-in for the outside XJ tracking-cloud SDK's OAID helper: hands back an id made on this
// machine (a random UUID kept for the process) instead of asking the device's OAID service.
package com.calvira.sdk.tracking.sdk;

import android.content.Context;

import java.util.UUID;

public class GetOAIDHelperNew {

    private static final String OAID = UUID.randomUUID().toString();

    public GetOAIDHelperNew(String assetFileName, String oaidLibraryString) {
    }

    public void getOAID(Context context, OnGetOAIResultListener listener) {
        listener.onGetODIDResult(OAID, true);
    }
}
