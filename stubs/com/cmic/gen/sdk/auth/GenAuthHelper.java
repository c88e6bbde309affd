// Stand-in for the China Mobile one-key login SDK: its entry point. One-key login is not
// available here, so every login request at once reports a result without a token.
package com.cmic.gen.sdk.auth;

import android.content.Context;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthHelper {

    private static GenAuthHelper instance;

    public interface GenTokenListener {
        void onGetTokenComplete(JSONObject result);
    }

    public static synchronized GenAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthHelper();
        }
        return instance;
    }

    public void loginAuth(String appId, String appKey, GenAuthThemeConfig.Builder theme, GenTokenListener listener) {
        // The result has no resultCode key, which the real SDK always puts in its callback.
        JSONObject result = new JSONObject();
        try {
            result.put("desc", "one-key login is not available here");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(result);
    }
}
