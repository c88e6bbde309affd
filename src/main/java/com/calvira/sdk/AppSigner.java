/*
 * Produces a signature string for request data by passing the app's package name, a SHA1 hex
 * fingerprint of its first signing certificate, and the data to the RequestSigner in signer. The
 * name and fingerprint are looked up on the first signRequest call and cached in fields. signer
 * must be assigned by the caller before signRequest runs; the class never sets it.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppSigner {
    public RequestSigner signer = null;
    Context context = null;
    private String packageName = null;
    private String signatureHash = null;
    ServiceConnection serviceConnection = new ServiceConnectionHandler(this);

    public AppSigner(Context context, SdkConfig config) {
        this.context = context;
    }

    final String signRequest(String data) {
        String hash = null;
        String result;

        try {
            if (TextUtils.isEmpty(this.packageName)) {
                this.packageName = this.context.getPackageName();
            }

            if (TextUtils.isEmpty(this.signatureHash)) {
                Signature[] signatures;

                try {
                    signatures = this.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                    signatures = null;
                }

                if (signatures != null && signatures.length > 0) {
                    byte[] arr = signatures[0].toByteArray();
                    try {
                        // SHA1 of the first signing certificate as lowercase hex
                        byte[] digest = MessageDigest.getInstance("SHA1").digest(arr);
                        StringBuilder sb = new StringBuilder();
                        int dlen = digest.length;

                        for (int i = 0; i < dlen; i++) {
                            int b = digest[i] & 0xFF;
                            // OR-ing 0x100 forces three hex digits and the first is dropped, which
                            // keeps the leading zero: byte 0x0a gives 0x10a, "10a", then "0a".
                            sb.append(Integer.toHexString(b | 0x100).substring(1, 3));
                        }

                        hash = sb.toString();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }

                // Stays null when the lookup or digest fails, so the next call retries the lookup
                // instead of reusing a missing fingerprint.
                this.signatureHash = hash;
            }

            result = signer.sign(this.packageName, this.signatureHash, data);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including a null signer, falls back to the fingerprint computed during
            // this call; if it was already cached, hash is null and an empty string is returned.
            result = hash;
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }

}
