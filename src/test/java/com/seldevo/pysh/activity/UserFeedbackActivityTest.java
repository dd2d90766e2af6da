/*
 * Checks the feedback screen against a local ShopServer: the counter and submit button follow the
 * typed text, a submit with a logged-in user stores the trimmed text and resets the form, and a
 * blank submit shows the server's refusal as a toast. setUp clears BaseApplication.user, so only
 * the test that calls logIn sends as the store's first user.
 */
package com.seldevo.pysh.activity;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.http.entity.RequestAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {
    private ShopServer shop;
    private UserFeedbackActivity activity;
    private EditText etContent;
    private TextView tvCount;
    private Button btnSubmit;

    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        BaseApplication.user = null;
        activity = Robolectric.setupActivity(UserFeedbackActivity.class);
        etContent = (EditText) activity.findViewById(R.id.et_feedback_content);
        tvCount = (TextView) activity.findViewById(R.id.tv_feedback_content_count);
        btnSubmit = (Button) activity.findViewById(R.id.btn_submit_feedback);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void submitSendsTrimmedTextAndShowsTheAnswer() throws Exception {
        ShopTestSupport.logIn(shop);
        assertFalse(btnSubmit.isEnabled());
        // The counter counts the untrimmed text, 17 characters with two leading and two trailing
        // spaces, while the server stores the 13 inner ones.
        etContent.setText("  好用100%&1+1=#2  ");
        assertEquals("17/500", tvCount.getText().toString());
        assertTrue(btnSubmit.isEnabled());

        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        btnSubmit.performClick();
        // The progress dialog is checked right after the click, before the looper runs the
        // request, and must be closed once the answer is in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        recorder.await(RequestAction.SUBMIT_USER_FEEDBACK);

        JsonObject stored = shop.store.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("好用100%&1+1=#2", stored.get("content").getAsString());
        assertEquals("1", stored.get("userId").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("0/500", tvCount.getText().toString());
        assertFalse(btnSubmit.isEnabled());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        // Only whitespace and no logged-in user: the request is still sent and the server's
        // message is shown, while the field is kept, so the counter still shows three characters.
        etContent.setText("   ");
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        btnSubmit.performClick();
        recorder.await(RequestAction.SUBMIT_USER_FEEDBACK);

        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals("3/500", tvCount.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
