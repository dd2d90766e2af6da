/*
 * Turns one screen's response-handler calls into UI changes: toasts, resource strings, switching
 * between a content view and an optional empty view, and paging hints on an optional load-more
 * listener. bindEmptyView must run before clickReloadButton, because the button is looked up
 * inside the bound empty view. Loading and failure both hide the content and show the empty view;
 * success reverses that. Each call does nothing while its view or listener is unbound, so screens
 * without one may still call it.
 */
package com.seldevo.pysh.activity.base.helper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.request.Requester;
import com.seldevo.pysh.listener.recycleview.LoadMoreListener;

/**
 * What the response handlers act on for one screen: its toasts and strings, its empty view (the
 * loading / failure layout that stands in for the content) and its list's load-more footer, each
 * only when the screen has bound one.
 */
public class BaseHelper {
    private BaseActivity activity;
    private View contentView;
    /**
     * Null until bindEmptyView is called; every empty-view method checks it first.
     */
    private View emptyView;
    private LoadMoreListener loadMoreListener;

    public BaseHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void showShortToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public String getResourceString(int resId) {
        return activity.getResources().getString(resId);
    }

    /** emptyView holds pb_empty_loading, tv_empty_hint and btn_empty_reload. */
    public void bindEmptyView(View contentView, View emptyView) {
        this.contentView = contentView;
        this.emptyView = emptyView;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** The reload button calls target's public no-argument method of that name. */
    public void clickReloadButton(final Object target, final String methodName) {
        // With no empty view bound there is no button to wire, and a later bindEmptyView does not
        // wire it either.
        if (emptyView == null) {
            return;
        }
        emptyView.findViewById(R.id.btn_empty_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks the method up by reflection on each click, so it must be public and
                    // take no arguments. A missing or throwing method ends in an
                    // IllegalStateException wrapping the reflective exception.
                    target.getClass().getMethod(methodName).invoke(target);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void emptyLoading() {
        showEmptyView(true, null, null);
    }

    public void emptyLoadSuccess() {
        // contentView is used unchecked here, so it must be non-null whenever emptyView is.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void emptyLoadFailure(String hint, String buttonText) {
        showEmptyView(false, hint, buttonText);
    }

    public void emptyLoadFailureForNetwork() {
        emptyLoadFailure(getResourceString(R.string.lab_network_error), getResourceString(R.string.lab_reload));
    }

    /**
     * loading=true shows the progress bar and the lab_loading text and ignores hint. Otherwise the
     * hint is shown as given. A null buttonText hides the reload button, so emptyLoading never
     * offers reload while emptyLoadFailureForNetwork does.
     */
    private void showEmptyView(boolean loading, String hint, String buttonText) {
        if (emptyView == null) {
            return;
        }
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.pb_empty_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        TextView tvHint = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        tvHint.setText(loading ? getResourceString(R.string.lab_loading) : hint);
        Button btnReload = (Button) emptyView.findViewById(R.id.btn_empty_reload);
        btnReload.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
        // Runs even when the button is hidden, so the old label does not linger.
        btnReload.setText(buttonText);
    }

    public void setIsMaxPage(boolean isMaxPage) {
        if (loadMoreListener != null) {
            loadMoreListener.setIsMaxPage(isMaxPage);
        }
    }

    public void enableNoMoreHint() {
        if (loadMoreListener != null) {
            loadMoreListener.enableNoMoreHint();
        }
    }

    public void setNoMoreHint(String noMoreHint) {
        if (loadMoreListener != null) {
            loadMoreListener.setNoMoreHint(noMoreHint);
        }
    }

    public void sendPostRequestByShoppingCard(RequestAction requestAction) {
        Requester.getInstance(activity).sendPostRequestByShoppingCard(requestAction);
    }
}
