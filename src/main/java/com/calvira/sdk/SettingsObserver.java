/*
 * On each content change, copies target.source.getValue() into target.value. With no Handler
 * passed to super, onChange runs on the notifying thread, and a null target makes each change a
 * no-op.
 */
package com.calvira.sdk;

import android.database.ContentObserver;

public final class SettingsObserver extends ContentObserver {
    private ObserverTarget target;

    public SettingsObserver(ObserverTarget target) {
        super(null);
        this.target = target;
    }

    @Override
    public final void onChange(boolean isSelfChanged) {
        ObserverTarget observerTarget = this.target;
        if (observerTarget != null) {
            observerTarget.value = observerTarget.source.getValue();
        }
    }
}
