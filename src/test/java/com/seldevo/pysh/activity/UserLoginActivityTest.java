/*
 * Checks the login screen against a local test shop server: the right password stores the returned
 * user and closes the screen, while a wrong one leaves no user, toasts the server's message and
 * keeps the screen open.
 */
package com.seldevo.pysh.activity;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private ShopServer shop;
    private UserLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        // BaseApplication.user is static and outlives a test, so it is cleared to start logged
        // out; the wrong-password test relies on it staying null.
        BaseApplication.user = null;
        activity = Robolectric.setupActivity(UserLoginActivity.class);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /**
     * Fills both fields and taps the button, awaiting the login request through a recorder made
     * before the click.
     */
    private void login(String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity.findViewById(R.id.btn_login).performClick();
        recorder.await(RequestAction.REQUEST_USER_LOGIN);
    }

    @Test
    public void rightPasswordSetsTheUserAndCloses() throws Exception {
        login("13800000001", "123456");
        // The test server's account for this phone number has user id 1.
        assertEquals(Integer.valueOf(1), BaseApplication.user.getUserId());
        assertEquals("13800000001", BaseApplication.user.getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000001", "wrong");
        assertNull(BaseApplication.user);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
