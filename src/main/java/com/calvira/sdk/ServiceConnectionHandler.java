/*
 * Keeps an AppSigner's signer field in step with its service connection. On connect, the field
 * receives the interface built from the returned binder; on disconnect, it is set back to null, so
 * code reading signer must handle null.
 */
package com.calvira.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 服务的连接管理器
 */
final class ServiceConnectionHandler implements ServiceConnection
{
    /**
     * 绑定者
     */
    private AppSigner binding;

    /**
     * 构造函数
     *
     * @param holder
     * 绑定者
     */
    public ServiceConnectionHandler(final AppSigner holder)
    {
        this.binding = holder;
    }

    /**
     * 连接服务回调方法
     *
     * @param name
     * 组件名
     * @param service
     * 返回的Binder
     */
    @Override
    public final void onServiceConnected(final ComponentName name,
            final IBinder service)
    {
        this.binding.signer = SignerService.ServiceStubFactory.fromBinder(service);
    }

    /**
     * 服务断开回调方法
     *
     * @param name
     * 组件名
     */
    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        this.binding.signer = null;
    }
}
