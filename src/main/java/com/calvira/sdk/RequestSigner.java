/*
 * Signs data on behalf of a package identified by its certificate SHA1; the call can cross
 * processes, hence RemoteException.
 */
package com.calvira.sdk;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 签名服务接口：用包名和签名证书 SHA1 对数据签名
 */
public interface RequestSigner extends IInterface {
    String sign(String packageName, String certSha1Hex, String data) throws RemoteException;
}
