/*
 * Registers the example game's Application so the SDK's process-wide setup runs once, before any
 * activity is created.
 */
package com.calvira.example;

import android.app.Application;

import com.calvira.sdk.util.XJGame;

/** The example game's Application: the SDK's onCreate runs here, as a game's must. */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        XJGame.onCreate(this);
        System.out.println("[game] XJGame.onCreate done");
    }
}
