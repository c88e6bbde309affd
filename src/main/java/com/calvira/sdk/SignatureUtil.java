/*
 * Reads signing certificates to get a public key, either from one Signature or by scanning an APK
 * file. publicKeyFromApk walks every non-directory entry outside META-INF and has loadCertificates
 * read each one fully so the JAR verifier attaches its certificates. Every entry must carry the
 * same certificate set, and any unsigned entry or mismatch yields null. Otherwise the key of the
 * first certificate in the shared set is returned.
 */
package com.calvira.sdk;

import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class SignatureUtil
{
    /**
     * 获取公钥
     */
    public static PublicKey publicKeyFromSignature(Signature signature) throws CertificateException
    {
        // Parses the signature bytes as one X.509 certificate; a parse failure reaches the caller
        // as CertificateException.
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        ByteArrayInputStream bis = new ByteArrayInputStream(signature.toByteArray());
        Certificate cert = certFactory.generateCertificate(bis);

        try
        {
            // A failure to close the in-memory stream is only logged; the key is returned either
            // way.
            bis.close();
        }
        catch (Throwable e)
        {
            ErrorLogger.log();
        }

        return cert.getPublicKey();
    }

    /**
     * 获取文件公钥
     */
    public static PublicKey publicKeyFromApk(String apkFilePath)
    {
        Certificate[] certs = null;
        try
        {
            if (TextUtils.isEmpty(apkFilePath))
            {
                return null;
            }
            // One 8 KB buffer is shared by all entries, since the bytes read are thrown away.
            byte[] readBuffer = new byte[8192];
            JarFile jarFile = new JarFile(apkFilePath);
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements())
            {
                JarEntry je = entries.nextElement();
                // META-INF holds the signature files themselves, which are not signed entries, so
                // they are skipped.
                if ((je.isDirectory()) || (je.getName().startsWith("META-INF/")))
                {
                    continue;
                }
                // 读取签名信息
                Certificate[] localCerts = loadCertificates(jarFile, je, readBuffer);
                if ((localCerts != null) && (localCerts.length > 0))
                {
                    // 第一次获取签名信息
                    if (certs == null)
                    {
                        certs = localCerts;
                    }
                    else
                    {
                        // 保证每一个文件的签名都一致
                        for (int i = 0; i < certs.length; i++)
                        {
                            boolean found = false;
                            for (int j = 0; j < localCerts.length; j++)
                            {
                                if (((certs[i] != null) && (certs[i].equals(localCerts[j]))))
                                {
                                    found = true;
                                    break;
                                }
                            }
                            // Two sets match only when every cached certificate occurs in the
                            // entry's array and both arrays have the same length; for example, a
                            // cached {A} against {A, B} fails on length and returns null.
                            if ((!found) || (certs.length != localCerts.length))
                            {
                                jarFile.close();
                                return null;
                            }
                        }
                    }
                }
                else
                {
                    // An entry with no certificates means the file is not fully signed, so no key
                    // is returned.
                    jarFile.close();
                    return null;
                }

            }
            jarFile.close();
            if (certs == null || certs.length <= 0)
            {
                return null;
            }
            // All entries agreed, so the first certificate of the shared set supplies the key.
            return certs[0].getPublicKey();
        }
        catch (Throwable e)
        {

        }
        return null;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer)
    {
        InputStream inStream = null;
        try
        {
            inStream = new BufferedInputStream(jarFile.getInputStream(je));
            // 必须读完条目内容才能取得其证书
            while (inStream.read(readBuffer, 0, readBuffer.length) != -1)
            {

            }
            return je != null ? je.getCertificates() : new Certificate[0];
        }
        catch (Throwable e)
        {
            ErrorLogger.log();
        }
        finally
        {
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }
            }
            catch (Throwable e)
            {
                ErrorLogger.log();
            }
        }
        // A read failure gives an empty array, which publicKeyFromApk treats as an unsigned entry.
        return new Certificate[0];
    }
}
