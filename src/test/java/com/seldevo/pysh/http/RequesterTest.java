/*
 * Checks how the Requester, reached through the login screen's sendPostRequest, reports failures,
 * and how SignUtils signs parameters. The offline and stopped-server cases both end in a
 * ResponseFailure with status 0 and are told apart only by their toast. The signing test needs
 * neither the server nor the screen.
 */
package com.seldevo.pysh.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.activity.UserLoginActivity;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseResult;
import com.seldevo.pysh.http.request.Requester;
import com.seldevo.pysh.utils.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.ShopServer;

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
    public void offlineSendsNothingAndReportsTheNetworkError() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is reported as a failure; the store gaining no
        // feedbacks entry shows nothing reached the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("feedBack.content", "offline");
        // The parameters live on the shared SUBMIT_USER_FEEDBACK constant and are read when it is
        // sent.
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
        // Stopping the server before sending makes the connection itself fail while the network
        // still counts as up.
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
        // A LinkedHashMap keeps b before a, so the sign shows the pairs are sorted by key; the
        // null value under n is left out.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("b", 2);
        params.put("a", "x");
        params.put("n", null);
        String sign = SignUtils.getSign(params);
        // MD5 of "a=x&b=2"
        assertEquals("6001DE9F37D8DD78EA76A3DA8345CBAA", sign);
        // Adding the sign to the map leaves the sign unchanged, and the query string lists the
        // sorted pairs with the sign last.
        params.put("sign", sign);
        assertEquals(sign, SignUtils.getSign(params));
        assertEquals("?a=x&b=2&sign=" + sign, SignUtils.createEncryptionParam(params));
        // Changing one value changes the sign.
        params.put("a", "y");
        assertFalse(sign.equals(SignUtils.getSign(params)));
    }
}
