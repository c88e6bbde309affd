// Stand-in for the NetEase YiDun quick-login SDK: its login screen (one-key login is not
// available here, so nothing opens it).
package com.netease.nis.quicklogin.ui;

import android.app.Activity;

public class YDQuickLoginActivity extends Activity {
}
