// Stand-in for the NetEase YiDun quick-login SDK: its protocol page.
package com.netease.nis.quicklogin.ui;

import android.app.Activity;

public class ProtocolDetailActivity extends Activity {
}
