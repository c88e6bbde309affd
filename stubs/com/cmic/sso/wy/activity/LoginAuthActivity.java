// Stand-in for the China Mobile one-key login SDK: its login screen (one-key login is not
// available here, so nothing opens it).
package com.cmic.sso.wy.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
