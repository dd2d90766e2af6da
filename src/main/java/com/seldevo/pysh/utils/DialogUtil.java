package com.seldevo.pysh.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtil {

    /** A dialog listing the items; a tap on one tells the listener its index. */
    public static void showItemDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        // A tap closes the dialog. The index follows the order of items.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
    }
}
