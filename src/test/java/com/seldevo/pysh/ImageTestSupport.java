/*
 * Saves solid-colour JPEG files of a chosen size and drives the picture-source dialog in
 * Robolectric: pick clicks a row of the latest AlertDialog and checks the request code the
 * activity started, and answer feeds a RESULT_OK reply back to that activity. Call pick before
 * answer, because answer needs the IntentForResult that pick returned.
 */
package com.seldevo.pysh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pictures as the album, the camera app and the crop screen hand them back. */
public class ImageTestSupport {

    /**
     * Missing parent directories are created first so any target path can be written; the JPEG
     * keeps the requested width and height, which later checks on decoded files depend on.
     */
    public static File writePicture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF43A047);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Picks an item of the latest item dialog and returns the request it started. */
    public static ShadowActivity.IntentForResult pick(Activity activity, int item, int requestCode) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(item), item, item);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    public static void answer(Activity activity, ShadowActivity.IntentForResult request, Intent data) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }
}
