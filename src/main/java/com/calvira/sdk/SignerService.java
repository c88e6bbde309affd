/*
 * Hand-written Binder protocol for RequestSigner. ServiceStubFactory turns an IBinder into a
 * RequestSigner, and Proxy marshals each sign call into a single transaction. Caller and service
 * must agree on DESCRIPTOR, the transaction code and the argument order.
 */
package com.calvira.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 签名服务的 Binder 协议（AIDL 形式）：客户端代理
 */
public interface SignerService {
    String DESCRIPTOR = "com.calvira.sdk.SignerService";
    int TRANSACTION_SIGN = IBinder.FIRST_CALL_TRANSACTION;

    class ServiceStubFactory {
        /**
         * 同进程时直接返回本地实现，否则返回跨进程代理
         */
        public static RequestSigner fromBinder(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // is registered under this descriptor. Otherwise calls go through Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RequestSigner) {
                return (RequestSigner) local;
            }
            return new Proxy(binder);
        }
    }

    class Proxy implements RequestSigner {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String sign(String packageName, String certSha1Hex, String data) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The service must read these back in the same order: interface token, package
                // name, certificate hash, then data.
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeString(packageName);
                request.writeString(certSha1Hex);
                request.writeString(data);
                remote.transact(TRANSACTION_SIGN, request, reply, 0);
                // Rethrows an exception the service wrote into the reply before the signed string
                // is read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                request.recycle();
            }
        }
    }
}
