// Stand-in for the Kuaishou (Kwai) monitor SDK: OAID callback.
package com.kwai.monitor.log;

public interface OAIDListener {

    void OnOAIDValid(String oaid);
}
