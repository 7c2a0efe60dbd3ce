// Stand-in for the (obfuscated) styled toast library: a plain Toast, the type is ignored.
package c.j.a;

import android.content.Context;
import android.widget.Toast;

public class a {

    public static final int b_3 = 3;

    public static Toast a(Context context, String text, int duration, int type) {
        return Toast.makeText(context, text, duration);
    }
}
