/*
 * Holds at most one non-cancelable progress dialog in static fields, together with the activity
 * that opened it. Only that activity can close the dialog.
 */
package com.seldevo.pysh.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.seldevo.pysh.R;

/** One progress dialog at a time, shown over the activity that asked for it. */
public class ProgressDialogUtils {
    private static AlertDialog dialog;
    private static Activity owner;

    public static void showProgressDialog(Activity activity, String message) {
        // Dismisses this activity's earlier dialog before a new one replaces the static reference.
        closeProgressDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        ((TextView) view.findViewById(R.id.tv_progress_message)).setText(message);
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).show();
        owner = activity;
    }

    public static void closeProgressDialog(Activity activity) {
        // A call from any activity other than the owner does nothing, so one screen cannot close
        // another screen's dialog.
        if (dialog != null && owner == activity) {
            dialog.dismiss();
            dialog = null;
            owner = null;
        }
    }
}
