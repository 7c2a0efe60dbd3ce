// Stand-in for the SafeDK ad-monitoring hook on Application.onCreate: it does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}
