// Stand-in for the ByteDance (Toutiao) AppLog analytics SDK: OAID callback.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
