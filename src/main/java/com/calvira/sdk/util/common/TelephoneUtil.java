/*
 * Collects device identifiers, local network addresses, app version and phone-number formatting.
 * getIMEI falls back from the telephony device id to Constants.oaid, then to getVirtualIMEI, which
 * hashes ANDROID_ID with Build fields. getGuid stores one random UUID per pid through
 * PreferenceHelper and reuses it afterwards. The address lookups walk NetworkInterface and return
 * "" when nothing is found, and the MAC lookup falls back to WifiInfo.
 */
package com.calvira.sdk.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calvira.sdk.DesCrypto;
import com.calvira.sdk.PreferenceHelper;
import com.calvira.sdk.constant.Constants;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class TelephoneUtil {

    /**
     * 由 ANDROID_ID 和机型算出的 15 位数字，同一设备不变
     */
    public static String getVirtualIMEI(Context context) {
        // The seed depends only on ANDROID_ID and the Build fields, so the result stays the same
        // as long as those do.
        String seed = getAndroidId(context) + Build.BRAND + Build.MODEL + Build.DEVICE;
        // The 32-bit hashCode is widened to long before multiplying by 31, so there is no
        // overflow. The absolute value is at most about 6.7e10, which is 11 digits.
        long hash = Math.abs((long) seed.hashCode() * 31L + seed.length());
        // The fifteen zeros ensure at least 13 characters for substring. For example, a hash of
        // 123456 gives "1234560000000", and the result is "861234560000000", 15 characters.
        String digits = String.valueOf(hash) + "000000000000000";
        return "86" + digits.substring(0, 13);
    }

    /**
     * 本机在该游戏（pid）下的唯一标识，首次生成后保存在 SharedPreferences
     */
    public static String getGuid(Context context, String pid) {
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        String key = "guid_" + pid;
        String guid = helper.getString(key);
        // Each pid has its own key "guid_" + pid, so different games get different ids, and an
        // empty value means none has been stored yet.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            helper.putString(key, guid);
        }
        return guid;
    }

    /**
     * 取不到真实 IMEI（无权限或 Android 10 起）时依次用 OAID、虚拟 IMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // getDeviceId throws SecurityException without phone-state permission, and for
                // ordinary apps from Android 10 on; the catch turns that into the fallbacks below.
                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
            imei = null;
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (!TextUtils.isEmpty(Constants.oaid)) {
            return Constants.oaid;
        }
        return getVirtualIMEI(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is considered. If it has no hardware address, the
                // loop breaks and the WifiInfo value is used.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // For the X conversion, Formatter treats a negative byte as unsigned, so 0xAB
                    // prints as "AB". The bytes {0x02, 0xAB} build "02:AB:", and the trailing
                    // colon is removed below.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // 取不到时用 WifiInfo 的值
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * 本机第一个非回环 IPv4 地址（不访问外部服务）
     */
    public static String getNetIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in enumeration order, which is
                    // usually a local network address such as Wi-Fi or cellular; IPv6 addresses
                    // are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("getNetIp " + e.getMessage());
        }
        return "";
    }

    /**
     * 当前连接的 Wi-Fi 的 IP 地址（点分十进制）
     */
    public static String getWifiAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null) {
            return "";
        }
        int ip = info.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 游戏（宿主应用）的版本名
     */
    public static String getGameVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getGameVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The int versionCode is returned as text, and as "" when the package lookup fails.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 手机号加密（3DES，十六进制文本）；空号码返回空串
     */
    public static String getPhoneEncrypt(String phone) {
        // An empty or null number returns "" before DesCrypto is called.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return DesCrypto.encrypt(phone);
    }

    /**
     * 隐藏中间四位，如 13812345678 -> 138****5678；不足 7 位原样返回
     */
    public static String getShowPhoneNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // substring(7) keeps everything from index 7 on. An 11-digit number keeps its last four
        // digits, and exactly seven characters "1234567" become "123****".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProcessId(Context context) {
        return String.valueOf(android.os.Process.myPid());
    }
}
