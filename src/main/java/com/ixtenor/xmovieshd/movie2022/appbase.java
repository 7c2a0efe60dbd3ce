/*
 * Holds the process-wide Application instance, exposes API key parts from a native library, and
 * initializes push and ad SDKs at startup. The activities build their request URLs from getApiKey
 * on the instance that getInstance returns.
 */
package com.ixtenor.xmovieshd.movie2022;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import app.movies.ui.common.ActivityLifecycleListener;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class appbase extends Application {

    public static appbase instance;

    static {
        // Runs when the class loads, before any getApiKey call; if the library cannot be loaded,
        // class initialization fails with an error.
        System.loadLibrary("native_lib");
    }

    public native String getApiKey(int index);
    /**
     * The system constructs the Application before any activity, so getInstance is non-null for
     * activities and their tasks.
     */
    public appbase() { instance = this; }

    public static synchronized appbase getInstance() { return instance; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate loads classes from secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/ixtenor/xmovieshd/movie2022/appbase;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // Log levels, then setup with the context and the app id
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");

        // ===================== APP FACEBOOK ==========================//

        AudienceNetworkAds.initialize(this);

        // ===================== APP APPLOVIN ==========================//

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppInitListener(this));

        registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }
}
