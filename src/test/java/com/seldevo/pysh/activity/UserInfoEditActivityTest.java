/*
 * Drives the user-info edit screen against a local test shop server with a logged-in user. One
 * test picks an album picture, crops it and checks that the upload becomes the user's avatar. One
 * checks that a camera photo still reaches the crop screen after the activity is recreated. One
 * changes the password through the modify screen and proves the change by logging in. Each test
 * starts the server and logs in before the screen is set up, and stops the server afterwards. Each
 * awaited request uses a recorder made before the step that sends it.
 */
package com.seldevo.pysh.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.pysh.ImageTestSupport;
import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseResult;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.Constans;
import com.seldevo.pysh.utils.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    private ShopServer shop;
    private UserInfoEditActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must run and the user must be logged in before setupActivity, so the screen
        // has a user to show; the phone number asserted in the avatar test comes from that user.
        shop = ShopTestSupport.startShop();
        ShopTestSupport.logIn(shop);
        activity = Robolectric.setupActivity(UserInfoEditActivity.class);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void croppedAvatarIsUploadedAndBecomesTheUsers() throws Exception {
        File folder = new File(Constans.PHOTO_SAVE_PATH);
        // Empties and removes the photo save folder so no file from an earlier run is left in it;
        // listFiles is only called when the folder exists, and deleting the folder only succeeds
        // once it is empty.
        for (File saved : folder.exists() ? folder.listFiles() : new File[0]) {
            saved.delete();
        }
        folder.delete();
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_user_info_tel)).getText().toString());
        File picture = ImageTestSupport.writePicture(new File(activity.getCacheDir(), "me.jpg"), 300, 200);
        activity.findViewById(R.id.civ_user_info_head).performClick();
        // pick chooses one entry of the avatar menu and returns the activity-for-result it
        // started, checked against the expected request code.
        ShadowActivity.IntentForResult album = ImageTestSupport.pick(activity, 0, 2000);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        ImageTestSupport.answer(activity, album, new Intent().setData(Uri.fromFile(picture)));

        // Returning the picture makes the screen start the crop screen for result; that intent is
        // fed to a real CropImageActivity, and the result of its confirm button is sent back.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2002, crop.requestCode);
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.btn_crop_confirm).performClick();
        // The recorder is made before the crop result is delivered, because that delivery triggers
        // the avatar upload awaited next.
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        ImageTestSupport.answer(activity, crop, shadowOf(cropScreen).getResultIntent());
        recorder.await(RequestAction.REQUEST_MODIFY_USER_HEAD_IMG);

        // Exactly one file reached the server, its URL on the test server is now the user's
        // avatar, and the screen set RESULT_OK for the screen that opened it.
        assertEquals(1, shop.uploads.size());
        assertEquals(shop.baseUrl() + "/exampleShop/upload/avatar_1_0.jpg", BaseApplication.user.getUserAvatar());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraPhotoGoesToTheCropAfterTheScreenIsRecreated() throws Exception {
        // A controller is used instead of setupActivity so the activity can be recreated while the
        // camera request is still open.
        ActivityController<UserInfoEditActivity> controller = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        controller.get().findViewById(R.id.civ_user_info_head).performClick();
        ShadowActivity.IntentForResult camera = ImageTestSupport.pick(controller.get(), 1, 2001);
        // The answer goes to the new instance, which must still know where the camera was told to
        // write the photo.
        UserInfoEditActivity recreated = controller.recreate().get();
        // The camera writes to the EXTRA_OUTPUT file, so its result carries no data intent.
        ImageTestSupport.answer(recreated, camera, null);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop path is the save folder joined with the output URI's last segment, so it only
        // matches if the file name survived recreation.
        assertEquals(Constans.PHOTO_SAVE_PATH + output.getLastPathSegment(),
                shadowOf(recreated).getNextStartedActivityForResult().intent.getStringExtra(CropImageActivity.KEY_IMAGE_PATH));
    }

    /**
     * Sends a login with the given password through the activity and returns the server's result;
     * the parameters are stored on the shared REQUEST_USER_LOGIN constant, so they are set just
     * before each send.
     */
    private ResponseResult login(String password) throws Exception {
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userInfo.userName", "13800000001");
        params.put("userInfo.userPwd", password);
        RequestAction.REQUEST_USER_LOGIN.parameter.setParameters(params);
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity.sendPostRequest(RequestAction.REQUEST_USER_LOGIN);
        return recorder.await(RequestAction.REQUEST_USER_LOGIN);
    }

    @Test
    public void modifiedPasswordReplacesTheOldOne() throws Exception {
        activity.findViewById(R.id.rl_user_info_to_modify_pwd).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        UserModifyPwdActivity modify = Robolectric.buildActivity(UserModifyPwdActivity.class, started).setup().get();
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        modify.findViewById(R.id.btn_modify_pwd_get_code).performClick();
        recorder.await(RequestAction.GET_REGISTER_UPDATE_ID_CODE);
        // The test server keeps sent SMS codes in its store; the first entry is the code just
        // requested.
        String code = shop.store.getAsJsonArray("smsCodes").get(0).getAsJsonObject().get("code").getAsString();
        ((EditText) modify.findViewById(R.id.et_modify_pwd_code)).setText(code);
        ((EditText) modify.findViewById(R.id.et_modify_pwd_new)).setText("654321");
        recorder = ShopTestSupport.record();
        modify.findViewById(R.id.btn_modify_pwd_submit).performClick();
        recorder.await(RequestAction.REQUEST_USER_UPDATE_REGISTER);
        // The modify screen closes once the server accepts the change.
        assertTrue(modify.isFinishing());

        // After the change only the new password logs in, and the old one is refused.
        assertTrue(login("654321") instanceof ResponseSuccess);
        assertFalse(login("123456") instanceof ResponseSuccess);
    }
}
