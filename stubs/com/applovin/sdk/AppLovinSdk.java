// Stand-in for the AppLovin SDK entry point: initialization reports at once, nothing is sent.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    /**
     * Ignored here, while the SDK keeps the provider for mediation.
     */
    public void setMediationProvider(String provider) {
    }

    /** Reports the (empty) configuration on the calling thread before returning. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
