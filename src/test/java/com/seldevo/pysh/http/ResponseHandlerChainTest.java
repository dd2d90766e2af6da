/*
 * Runs the response handler chain, built in the same order as the Requester builds it, on
 * hand-made results, and checks the toast, the empty-view hint and the load-more footer that
 * follow. Each result is a ResponseFailure whose status code picks the handler: 200 success, 201
 * end of pages, 500 and 300 server error, and 0 while offline a network error. The last handler
 * shows the message for status 0 while online and for 403. A result is only handled with the login
 * screen's helper, to which the empty view and footer are bound.
 */
package com.seldevo.pysh.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.UserLoginActivity;
import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseResult;
import com.seldevo.pysh.http.response.AbstractResponseHandler;
import com.seldevo.pysh.http.response.NetworkErrorResponseHandler;
import com.seldevo.pysh.http.response.NotMoreDataResponseHandler;
import com.seldevo.pysh.http.response.OtherErrorResponseHandler;
import com.seldevo.pysh.http.response.ServerErrorResponseHandler;
import com.seldevo.pysh.http.response.SuccessResponseHandler;
import com.seldevo.pysh.listener.recycleview.LoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The handler chain as the Requester builds it, acting on a screen's empty view and footer. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerChainTest {
    private UserLoginActivity activity;
    private BaseHelper helper;
    private AbstractResponseHandler chain;
    private TextView emptyHint;
    private LoadMoreListener loadMore;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(UserLoginActivity.class);
        helper = activity.helper;
        View emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        // Binds an inflated empty view into a throwaway FrameLayout so the failure handlers have a
        // hint to set.
        helper.bindEmptyView(new FrameLayout(activity), emptyView);
        emptyHint = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        // The footer listener the helper hands to the end-of-pages handler.
        loadMore = new LoadMoreListener(activity.getLayoutInflater().inflate(R.layout.layout_load_more_footer, null), null);
        helper.setLoadMoreListener(loadMore);

        // Each handler passes what it does not handle to the next; the other-error handler is last
        // and takes what remains.
        chain = new SuccessResponseHandler();
        AbstractResponseHandler notMore = new NotMoreDataResponseHandler();
        AbstractResponseHandler server = new ServerErrorResponseHandler();
        AbstractResponseHandler network = new NetworkErrorResponseHandler();
        chain.setHandler(notMore);
        notMore.setHandler(server);
        server.setHandler(network);
        network.setHandler(new OtherErrorResponseHandler());
    }

    private boolean handle(int statusCode, String message) {
        // Even status 200 is sent as a ResponseFailure, so the handlers choose by status code, not
        // by the result's class.
        ResponseResult result = new ResponseFailure();
        result.setStatusCode(statusCode);
        result.setMessage(message);
        result.setHelper(helper);
        return chain.startHandle(result);
    }

    @Test
    public void successToastsOnlyMessagesThatAreNotStock() {
        // A routine message on success is not toasted, but the other message is.
        assertTrue(handle(200, "查询成功"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(handle(200, "下单成功"));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMorePagesStopsPagingAndShowsTheMessage() {
        // 201 marks the load-more footer as being at its last page and makes the server's message
        // its hint.
        assertTrue(handle(201, "已经到底了"));
        assertTrue(loadMore.isMaxPage());
        assertEquals("已经到底了", loadMore.getNoMoreHint());
    }

    @Test
    public void serverErrorsShowTheServerText() {
        String serverError = activity.getString(R.string.lab_server_error);
        // For 500 and 300 the server's message is ignored in favour of the app's server-error
        // text, both in the toast and in the empty view.
        for (int code : new int[]{500, 300}) {
            assertTrue(handle(code, "ignored"));
            assertEquals(serverError, ShadowToast.getTextOfLatestToast());
            assertEquals(serverError, emptyHint.getText().toString());
        }
    }

    @Test
    public void statusZeroOfflineShowsTheNetworkText() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Status 0 counts as a network error only while no network is active; online it reaches
        // the last handler, as otherCodesShowTheMessage shows.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertTrue(handle(0, "连接服务器失败"));
        assertEquals(activity.getString(R.string.lab_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.lab_network_error), emptyHint.getText().toString());
    }

    @Test
    public void otherCodesShowTheMessage() {
        // Online, status 0 and 403 both reach the last handler, which shows the message as a toast
        // and as the empty-view hint.
        assertTrue(handle(0, "连接服务器失败"));
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        assertTrue(handle(403, "无权访问"));
        assertEquals("无权访问", ShadowToast.getTextOfLatestToast());
        assertEquals("无权访问", emptyHint.getText().toString());
    }

    @Test
    public void resultsWithoutAHelperAreNotHandled() {
        // Without a helper, or with no result at all, startHandle returns false.
        ResponseResult result = new ResponseFailure();
        result.setStatusCode(403);
        assertFalse(chain.startHandle(result));
        assertFalse(chain.startHandle(null));
    }
}
