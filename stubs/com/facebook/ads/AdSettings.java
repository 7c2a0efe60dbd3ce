// Stand-in for the Audience Network SDK's settings: test devices are ignored.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceId) {
    }
}
