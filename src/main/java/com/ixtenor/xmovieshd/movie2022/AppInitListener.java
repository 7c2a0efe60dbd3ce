/*
 * Serves as the listener that appbase passes to AppLovinSdk.initializeSdk; both its constructor
 * and its completion callback have empty bodies.
 */
package com.ixtenor.xmovieshd.movie2022;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppInitListener implements AppLovinSdk.SdkInitializationListener {

    public AppInitListener(appbase app) {
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }
}
