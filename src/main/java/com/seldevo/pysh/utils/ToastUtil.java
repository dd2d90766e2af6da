package com.seldevo.pysh.utils;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a new text replaces the one showing. */
public class ToastUtil {
    private static Toast toast;

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showTextToast(Context context, String text, int duration) {
        if (toast != null) {
            // Cancelling hides the earlier toast at once, instead of queueing the new one behind
            // it.
            toast.cancel();
        }
        // The application context keeps the static toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
