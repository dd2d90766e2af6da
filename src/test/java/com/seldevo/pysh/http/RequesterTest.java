package com.seldevo.pysh.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.activity.UserLoginActivity;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseResult;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.http.request.Requester;
import com.seldevo.pysh.utils.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Requester's paths to the server and the results it posts. */
@RunWith(RobolectricTestRunner.class)
public class RequesterTest {
    private ShopServer shop;
    private UserLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        activity = Robolectric.setupActivity(UserLoginActivity.class);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void uploadReachesTheServerWithItsFilesAndSignedQuery() throws Exception {
        File avatar = new File(activity.getCacheDir(), "avatar.jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        FileOutputStream out = new FileOutputStream(avatar);
        out.write(bytes);
        out.close();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userInfo.userId", 1);
        RequestAction.REQUEST_MODIFY_USER_HEAD_IMG.parameter.setParameters(params);

        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        Requester.getInstance(activity).sendPostRequest(Collections.singletonMap("avatar", avatar),
                RequestAction.REQUEST_MODIFY_USER_HEAD_IMG);
        ResponseResult result = recorder.await(RequestAction.REQUEST_MODIFY_USER_HEAD_IMG);

        assertTrue(result instanceof ResponseSuccess);
        assertEquals(1, shop.uploads.size());
        assertArrayEquals(bytes, shop.uploads.values().iterator().next());
        String url = URLDecoder.decode((String) result.getResultContent(), "UTF-8");
        assertTrue(url.startsWith(shop.baseUrl()));
    }

    @Test
    public void offlineSendsNothingAndReportsTheNetworkError() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("feedBack.content", "offline");
        RequestAction.SUBMIT_USER_FEEDBACK.parameter.setParameters(params);
        activity.sendPostRequest(RequestAction.SUBMIT_USER_FEEDBACK);
        ResponseResult result = recorder.await(RequestAction.SUBMIT_USER_FEEDBACK);

        assertTrue(result instanceof ResponseFailure);
        assertEquals(0, result.getStatusCode());
        assertEquals(activity.getString(R.string.lab_network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(shop.store.has("feedbacks"));
    }

    @Test
    public void unreachableServerReportsAConnectionFailure() throws Exception {
        shop.stop();
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity.sendPostRequest(RequestAction.SUBMIT_USER_FEEDBACK);
        ResponseResult result = recorder.await(RequestAction.SUBMIT_USER_FEEDBACK);

        assertTrue(result instanceof ResponseFailure);
        assertEquals(0, result.getStatusCode());
        assertEquals("连接服务器失败,请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signSortsThePairsAndLeavesOutTheSignAndNulls() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("b", 2);
        params.put("a", "x");
        params.put("n", null);
        String sign = SignUtils.getSign(params);
        // MD5 of "a=x&b=2"
        assertEquals("6001DE9F37D8DD78EA76A3DA8345CBAA", sign);
        params.put("sign", sign);
        assertEquals(sign, SignUtils.getSign(params));
        assertEquals("?a=x&b=2&sign=" + sign, SignUtils.createEncryptionParam(params));
        params.put("a", "y");
        assertFalse(sign.equals(SignUtils.getSign(params)));
    }
}
