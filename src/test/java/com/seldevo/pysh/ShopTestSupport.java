package com.seldevo.pysh;

import android.os.Looper;

import com.google.gson.Gson;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.user.bean.vo.UserInfoVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.RequestParameter;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the shop stand-in for a test and waits for the app's answers on EventBus. */
public class ShopTestSupport {

    /**
     * Port 0 lets the system pick a free port. The app reads the server address from this
     * property, so it must be set before the first request is sent.
     */
    public static ShopServer startShop() throws Exception {
        ShopServer shop = new ShopServer(0, ShopServer.DEFAULT_DATA);
        System.setProperty(RequestParameter.SERVER_SETTING, shop.baseUrl());
        return shop;
    }

    /** Logs the store's first user in, as a login answer fills BaseApplication.user. */
    public static void logIn(ShopServer shop) {
        BaseApplication.user = new Gson().fromJson(shop.store.getAsJsonArray("users").get(0), UserInfoVo.class);
    }

    /**
     * Register before the step that posts, or an early answer is lost. Only await unregisters the
     * recorder.
     */
    public static Recorder record() {
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        return recorder;
    }

    /** Runs the main looper until the condition holds, for 10 s at the most. */
    public static void idleUntil(Condition condition) throws InterruptedException {
        // Answers arrive as main-looper tasks, so each pass idles the looper, and the sleep lets
        // background request threads advance. The last idle runs what the final event queued.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean holds();
    }

    /** Every result the Requester posts, in order. */
    public static class Recorder {
        public final List<ResponseResult> results = new ArrayList<ResponseResult>();

        public void onEvent(ResponseResult result) {
            results.add(result);
        }

        /** Waits for the complete of that action and returns the result posted before it. */
        public ResponseResult await(final RequestAction action) throws InterruptedException {
            idleUntil(new Condition() {
                @Override
                public boolean holds() {
                    return completeIndex(action) >= 0;
                }
            });
            EventBus.getDefault().unregister(this);
            return results.get(completeIndex(action) - 1);
        }

        /**
         * First complete for the action, with actions compared by identity.
         */
        private int completeIndex(RequestAction action) {
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i) instanceof ResponseComplete && results.get(i).getRequestAction() == action) {
                    return i;
                }
            }
            return -1;
        }
    }
}
