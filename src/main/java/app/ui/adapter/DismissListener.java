/*
 * Stateless click handler that only dismisses its own dialog; RecentAdapter passes this one shared
 * instance as the No button.
 */
package app.ui.adapter;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() { }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
