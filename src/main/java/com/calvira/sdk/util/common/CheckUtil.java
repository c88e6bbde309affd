/*
 * Validates login-form input and probes the device environment. The checkXxxVaild methods return
 * an empty string when the input passes, or otherwise the message to show the user; the boolean
 * checks answer directly. inputFilterSpace builds one space-stripping InputFilter and hands it to
 * ViewUtil.addFilter for each field. The device probes read connectivity, sensors and system
 * properties, and getSystemProperty turns any reflection failure into an empty string, so these
 * probes never throw.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 输入与环境检测。checkXxxVaild 返回空串表示通过，否则返回要提示给用户的文字。
 */
public class CheckUtil {

    /** 默认邮箱格式，服务器下发 emailRegularExpression 时以服务器的为准 */
    private static final String DEFAULT_EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    /**
     * 账号：不能为空，不能含空格
     */
    public static String checkAccountVaild(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入账号";
        }
        // contains(" ") matches only the ASCII space, so a tab or a full-width space passes this
        // check.
        if (account.contains(" ")) {
            return "账号不能包含空格";
        }
        return "";
    }

    /**
     * 密码：6-32 位字母、数字或英文符号，不能含空格（输入框最长 32 位）
     */
    public static String checkPasswdVaild(String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码";
        }
        // Length is checked before the character set, so a five-character password gets the length
        // message even if it also holds a space.
        if (password.length() < 6 || password.length() > 32) {
            return "密码长度为6-32位";
        }
        // The range 0x21 to 0x7E is printable ASCII without the space, so a space or any non-ASCII
        // character fails here; for example "abc 1234" passes the length check and fails on this
        // line.
        if (!password.matches("[\\x21-\\x7E]+")) {
            return "密码只能由字母、数字或英文符号组成";
        }
        return "";
    }

    /**
     * 短信验证码：4-6 位数字
     */
    public static String checkCodeVaild(String code) {
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        // matches() must cover the whole string, so "12345" passes while "123", "1234567" and
        // "12a4" fail.
        if (!code.matches("\\d{4,6}")) {
            return "验证码格式不正确";
        }
        return "";
    }

    public static boolean checkEmailValid(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // A non-empty server pattern in Constants.EMAIL_REGULAR_EXPRESSION wins over the default.
        // It is compiled on every call, so a pattern with bad syntax from there makes
        // Pattern.compile throw PatternSyntaxException here.
        String regex = TextUtils.isEmpty(Constants.EMAIL_REGULAR_EXPRESSION)
                ? DEFAULT_EMAIL_REGEX : Constants.EMAIL_REGULAR_EXPRESSION;
        return Pattern.compile(regex).matcher(email).matches();
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumberValid(String phone) {
        // The pattern is a 1 followed by exactly ten digits, eleven in all, so "13812345678"
        // passes and "+8613812345678" fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 输入框不接受空格
     */
    public static void inputFilterSpace(EditText... editTexts) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Returning null keeps the inserted text as typed, and returning the stripped copy
                // replaces it, so pasting "a b" inserts "ab".
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        };
        for (EditText editText : editTexts) {
            ViewUtil.addFilter(editText, noSpace);
        }
    }

    /**
     * true 表示用户信息不可用（为空或缺少用户号、登录名）
     */
    public static boolean checkUserInfo(UserInfo userInfo) {
        // The sense is inverted: true means the user info cannot be used.
        return userInfo == null || TextUtils.isEmpty(userInfo.getUserNo())
                || TextUtils.isEmpty(userInfo.getLoginName());
    }

    public static boolean checkNull(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * 没有光线传感器（模拟器特征之一）
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service is also reported as having no light sensor.
        return manager == null || manager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /**
     * 系统属性 ro.product.cpu.abi
     */
    public static String checkAbiByProp() {
        return getSystemProperty("ro.product.cpu.abi");
    }

    /**
     * 基带版本 gsm.version.baseband（模拟器上通常为空）
     */
    public static String checkBandInfo() {
        return getSystemProperty("gsm.version.baseband");
    }

    private static String getSystemProperty(String key) {
        try {
            // Reflection is used because android.os.SystemProperties is not part of the public
            // SDK. The "" passed to get is the default for an unset key, so an unset property and
            // a failed call both come back as "".
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
