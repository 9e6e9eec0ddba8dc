/*
 * Keeps the application object in a static field at start-up, so code without a Context can get
 * one through getContext; getContext returns null before onCreate has run.
 */
package com.meldelia;

import android.app.Application;
import android.content.Context;

public class MeldeliaApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
