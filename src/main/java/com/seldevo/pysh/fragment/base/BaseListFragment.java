/*
 * Base for list screens that live inside a BaseActivity and borrow its helper, request sending,
 * toasts and navigation. onCreateView inflates the subclass layout, registers with the default
 * EventBus and wires the recycler view, pull to refresh and the empty view, and then onViewCreated
 * calls initData. Response events arrive on the main thread and pass to the onRequest* hooks only
 * when they carry the host activity's helper. Pull to refresh and the empty view's reload button
 * both lead to reLoad. Subclasses supply the layout, the data loading and the per-item hooks.
 */
package com.seldevo.pysh.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;

import de.greenrobot.event.EventBus;

/**
 * A fragment whose content is a list (R.id.ultimate_recycler_view) with the empty view
 * (R.id.ll_empty_view) of its layout. It sends through its activity, and the Requester's posts
 * that carry the activity's helper reach the onRequest* hooks.
 */
public abstract class BaseListFragment extends Fragment {
    /**
     * Set in initView, so it is null until onCreateView has run.
     */
    protected UltimateRecyclerView recyclerView;
    /**
     * The host activity, cast once; a host that is not a BaseActivity fails here with a
     * ClassCastException.
     */
    protected BaseActivity parentActivity;
    /**
     * Screen metrics kept for subclasses to size views, for example through ViewCreator.
     */
    protected DisplayMetrics outMetrics;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken before inflation because initView uses the activity's helper.
        parentActivity = (BaseActivity) getActivity();
        outMetrics = getResources().getDisplayMetrics();
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView, so initData can rely on recyclerView and the empty view being
        // wired.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView; without it the bus would keep a reference to
        // the fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected abstract int getFragmentLayoutId();

    protected void initView(View parentView) {
        recyclerView = (UltimateRecyclerView) parentView.findViewById(R.id.ultimate_recycler_view);
        // A pull on the list calls the overridable onRefresh, which by default reloads.
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }
        });
        // The empty view and the reload wiring go through the activity's shared helper, not
        // through the fragment.
        parentActivity.helper.bindEmptyView(recyclerView, parentView.findViewById(R.id.ll_empty_view));
        // Passes this fragment and the name of its reLoad method as a string, so a rename of
        // reLoad must change this string as well.
        parentActivity.helper.clickReloadButton(this, "reLoad");
    }

    protected abstract void initData();

    public void onEventMainThread(ResponseSuccess success) {
        // Compares by identity: responses from other screens' helpers are dropped, and every
        // fragment of the same activity shares one helper, so each of them gets the same response.
        if (success.getHelper() == parentActivity.helper) {
            onRequestSuccess(success);
        }
    }

    public void onEventMainThread(ResponseFailure failure) {
        if (failure.getHelper() == parentActivity.helper) {
            onRequestFailure(failure);
        }
    }

    public void onEventMainThread(ResponseComplete complete) {
        if (complete.getHelper() == parentActivity.helper) {
            onRequestCompleted(complete);
        }
    }

    /**
     * Empty defaults; subclasses override only the outcomes they care about.
     */
    public void onRequestSuccess(ResponseSuccess success) {
    }

    public void onRequestFailure(ResponseFailure failure) {
    }

    public void onRequestCompleted(ResponseComplete complete) {
    }

    public View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(parentActivity).inflate(layoutId, parent, attachToRoot);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setNormalHeader(View header) {
        recyclerView.setNormalHeader(header);
    }

    public void setEnableSwipeRefresh(boolean enable) {
        // Toggles the library's pull-to-refresh frame directly, which turns the pull gesture on or
        // off.
        recyclerView.mPtrFrameLayout.setEnabled(enable);
    }

    public void emptyLoading() {
        parentActivity.helper.emptyLoading();
    }

    public void emptyLoadSuccess() {
        parentActivity.helper.emptyLoadSuccess();
    }

    public void emptyLoadFailure(String hint, String buttonText) {
        parentActivity.helper.emptyLoadFailure(hint, buttonText);
    }

    public void sendPostRequest(RequestAction requestAction) {
        parentActivity.sendPostRequest(requestAction);
    }

    public void showShortToast(String text) {
        parentActivity.showShortToast(text);
    }

    public void startActivity(Class<?> cls) {
        parentActivity.startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        parentActivity.startActivity(cls, bundle);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
     * onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(parentActivity, cls), requestCode);
    }

    public abstract void reLoad();

    /** Pull to refresh. */
    public void onRefresh() {
        // The default refresh is a full reload; subclasses may override it to refresh in another
        // way.
        reLoad();
    }

    /**
     * Per-item hooks for the list: the layout for each view type, whether load-more is on, the
     * holder built for an item view, and the binding of data at a position.
     */
    protected abstract int getItemLayoutResId(int type);

    protected abstract boolean isEnableLoadMore();

    protected abstract BaseViewHolder getViewHolder(View itemView, int type);

    protected abstract void initItemData(BaseViewHolder holder, int position);
}
