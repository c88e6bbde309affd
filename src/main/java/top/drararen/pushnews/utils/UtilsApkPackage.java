/*
 * Queries the Android PackageManager about a package by name. getApkSignature returns the
 * package's first signing certificate as text, and isApkInstalled reports whether the package is
 * present. Most methods are one-line wrappers around Context, PackageManager and TextUtils calls,
 * and the two public checks chain these wrappers together. Neither check throws for an unknown
 * package: each turns NameNotFoundException into a fallback value, the empty string or false.
 */
package top.drararen.pushnews.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

public class UtilsApkPackage {
    private static final int[] SIGNATURE_LOOP_SEED = new int[]{73865045};
    private static final int[] ERROR_LOOP_SEED = new int[]{4999861};

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }

    public static Signature[] getSignatures(PackageInfo packageInfo) {
        return packageInfo.signatures;
    }

    /**
     * toCharsString encodes the signature bytes as text, so the result can be compared as a plain
     * string.
     */
    public static String signatureToString(Signature signature) {
        return signature.toCharsString();
    }

    /**
     * Prints the stack trace of a failed lookup; called from getApkSignature's catch.
     */
    public static void handleNameNotFound(PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        // Guard loop; the condition never holds for the stored seed
        int seed = ERROR_LOOP_SEED[0];
        if (seed >= 0) {
            while ((seed & (0x05be5240 ^ seed)) <= 0) {

            }
        }
    }

    /**
     * TextUtils.isEmpty is true both for null and for a zero-length sequence.
     */
    public static boolean isTextEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Same call as getPackageManager. isApkInstalled uses the obtain* versions, while
     * getApkSignature uses the get* ones.
     */
    public static PackageManager obtainPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static PackageInfo obtainPackageInfo(PackageManager packageManager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }

    public static String getApkSignature(Context context, String packageName) {
        try {
            PackageManager packageManager = getPackageManager(context);
            // GET_SIGNATURES is needed so that packageInfo.signatures is filled in. Only index 0
            // is read, so a package with several signers yields just its first.
            PackageInfo packageInfo = getPackageInfo(packageManager, packageName, PackageManager.GET_SIGNATURES);
            Signature sig = getSignatures(packageInfo)[0];
            return signatureToString(sig);
        } catch (PackageManager.NameNotFoundException e) {
            handleNameNotFound(e);
            // Guard loop; the condition never holds for the stored seed
            int seed = SIGNATURE_LOOP_SEED[0];
            if (seed >= 0) {
                while ((seed % (0x3cf35d ^ seed)) <= 0) {

                }
            }
        }
        // Reached only after the catch, because on success the try block has already returned.
        return EmptyStrings.getEmptyString();
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        boolean installed = false;
        // A null context or a null or empty name gives false without querying the package manager.
        if (context != null && !isTextEmpty(packageName)) {
            try {
                PackageManager packageManager = obtainPackageManager(context);
                // Flags 0 are enough here because only the package's existence matters.
                PackageInfo packageInfo = obtainPackageInfo(packageManager, packageName, 0);
                if (packageInfo != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // getPackageInfo throws rather than returning null for a missing package, so this
                // catch is the usual path to false.
                installed = false;
            }
        }
        return installed;
    }
}
