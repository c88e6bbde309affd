/*
 * In-process publish/subscribe over Intents. Receivers register with an IntentFilter into a list
 * guarded by the instance lock. sendBroadcast matches a copy of that list against the Intent and
 * posts each match to the main Looper. Delivery therefore always runs on the main thread after
 * sendBroadcast returns, even when the caller is already on the main thread. Receivers get the
 * application Context, not the sender's Context.
 */
package com.calvira.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内广播（不出本应用）：按 IntentFilter 匹配，在主线程异步分发
 */
public class BroadcastHelper {
    private static BroadcastHelper instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<Registration>();

    private BroadcastHelper(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * 同一个 Application 共用一个实例
     */
    public static synchronized BroadcastHelper getInstance(Context context) {
        // Normalises the argument to the application Context. If a different Context arrives, the
        // singleton is replaced, and registrations made on the old instance no longer receive
        // broadcasts sent through getInstance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new BroadcastHelper(app);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registrations.add(new Registration(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Walks backwards so removing index i does not shift entries not yet visited. Every
        // registration of this receiver is removed, so one registered twice with different filters
        // is fully dropped.
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).receiver == receiver) {
                registrations.remove(i);
            }
        }
    }

    public void sendBroadcast(final Intent intent) {
        List<Registration> snapshot;
        synchronized (this) {
            // Copied under the lock so receivers can register or unregister during dispatch
            // without a ConcurrentModificationException. A receiver unregistered after the copy,
            // or whose Runnable is already posted, still gets this broadcast.
            snapshot = new ArrayList<Registration>(registrations);
        }
        for (final Registration registration : snapshot) {
            // IntentFilter.match returns a negative code when nothing matches. A receiver
            // registered under two matching filters gets the Intent twice.
            int match = registration.filter.match(intent.getAction(), intent.getType(), intent.getScheme(),
                    intent.getData(), intent.getCategories(), "BroadcastHelper");
            if (match >= 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        registration.receiver.onReceive(appContext, intent);
                    }
                });
            }
        }
    }

    private static class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
