/*
 * Drives the comment screen for one order item through a full comment: a rating and text are
 * entered, one photo comes through the camera request after the screen is recreated, more come
 * through the album request, one is removed and replaced, and submit sends everything to a local
 * ShopServer. The checks then read the stored comment and the uploaded bytes from the server,
 * followed by the screen's result and finishing state. The controller is kept so the screen can be
 * recreated, after which activity and images must be looked up again.
 */
package com.seldevo.pysh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldevo.pysh.ImageTestSupport;
import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.utils.Constans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserEvaluateActivityTest {
    private ShopServer shop;
    /**
     * Kept beyond setUp because recreate is called on it; get then returns the new instance.
     */
    private ActivityController<UserEvaluateActivity> controller;
    private UserEvaluateActivity activity;
    /**
     * Holds the picture thumbnails and, while fewer than four pictures are added, the add button
     * after them.
     */
    private ViewGroup images;

    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        ShopTestSupport.logIn(shop);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEvaluateActivity.class)
                .putExtra("orderId", 7).putExtra("shopId", 1).putExtra("orderDetailId", 2);
        controller = Robolectric.buildActivity(UserEvaluateActivity.class, intent).setup();
        activity = controller.get();
        images = (ViewGroup) activity.findViewById(R.id.fl_comment_images);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes a 200x150 JPEG into the cache dir, opens the picture dialog, takes row 0, which must
     * start request code 2000, and answers with the file's URI.
     */
    private void addFromAlbum(String name) throws Exception {
        File picture = ImageTestSupport.writePicture(new File(activity.getCacheDir(), name), 200, 150);
        activity.findViewById(R.id.ib_comment_get_picture).performClick();
        ShadowActivity.IntentForResult request = ImageTestSupport.pick(activity, 0, 2000);
        ImageTestSupport.answer(activity, request, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void commentWithFourPicturesIsStoredAndCloses() throws Exception {
        ((RatingBar) activity.findViewById(R.id.rtb_comment_score)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText("很好吃100%&1+1=#2");
        // The counter counts the characters of the text, 14 of a 140 limit, and a rated, non-empty
        // comment enables submit.
        assertEquals("14/140", text(R.id.tv_comment_content_count));
        assertTrue(activity.findViewById(R.id.btn_submit_comment).isEnabled());

        activity.findViewById(R.id.ib_comment_get_picture).performClick();
        // Row 1 starts the camera with request code 2001; its EXTRA_OUTPUT URI names the file the
        // screen expects back.
        ShadowActivity.IntentForResult camera = ImageTestSupport.pick(activity, 1, 2001);
        // The system recreates the screen while the camera app is open.
        activity = controller.recreate().get();
        images = (ViewGroup) activity.findViewById(R.id.fl_comment_images);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the screen looks, PHOTO_SAVE_PATH plus the URI's last
        // segment, at 640x480, and then tagged as rotated by 90 degrees.
        File photo = ImageTestSupport.writePicture(new File(Constans.PHOTO_SAVE_PATH + output.getLastPathSegment()), 640, 480);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        // The camera answers with no data intent, so the screen has to find the photo from the
        // path it kept across the recreation.
        ImageTestSupport.answer(activity, camera, null);
        assertEquals("1/4", text(R.id.tv_comment_image_count));
        for (int i = 2; i <= 4; i++) {
            addFromAlbum("album" + i + ".jpg");
        }
        assertEquals("4/4", text(R.id.tv_comment_image_count));
        // At four pictures the add button leaves the container.
        assertEquals(-1, images.indexOfChild(activity.findViewById(R.id.ib_comment_get_picture)));

        ((ViewGroup) images.getChildAt(1)).getChildAt(1).performClick();
        // The second child of the second thumbnail removes it; three remain and the add button
        // returns at index 3, right after them.
        assertEquals("3/4", text(R.id.tv_comment_image_count));
        assertEquals(3, images.indexOfChild(activity.findViewById(R.id.ib_comment_get_picture)));
        addFromAlbum("album5.jpg");
        assertEquals("4/4", text(R.id.tv_comment_image_count));

        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity.findViewById(R.id.btn_submit_comment).performClick();
        recorder.await(RequestAction.SUBMIT_COMMODITY_COMMENT);
        JsonObject comment = shop.store.getAsJsonArray("comments").get(0).getAsJsonObject();
        // The symbols % & + = # in the text must reach the server unchanged.
        assertEquals("很好吃100%&1+1=#2", comment.get("commentCon").getAsString());
        assertEquals("4.0", comment.get("commentLv").getAsString());
        assertEquals("7", comment.get("orderId").getAsString());
        assertEquals(4, comment.getAsJsonArray("images").size());
        // The camera photo, whose upload name ends in _image0.jpg, decodes 640 high because the
        // 90-degree tag was applied; each album picture keeps its height of 150.
        for (String name : shop.uploads.keySet()) {
            byte[] file = shop.uploads.get(name);
            Bitmap upload = BitmapFactory.decodeByteArray(file, 0, file.length);
            assertEquals(name.endsWith("_image0.jpg") ? 640 : 150, upload.getHeight());
        }
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
