// Stand-in for the (obfuscated) push notification SDK: it keeps its setup and sends nothing.
package c.a;

import android.content.Context;

public class s3 {

    /** Log level. */
    public enum u { VERBOSE, NONE }

    /** Log level and crash log level. */
    public static u j;
    public static u i_3;

    private static Context appContext;
    private static String appId;

    public static void e(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void d(String id) {
        appId = id;
    }
}
