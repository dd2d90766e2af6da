/*
 * Base of list screens built on UltimateRecyclerView. The adapter holds data and asks this class
 * for each row's type, layout, holder and binding, so subclasses fill those hooks and reLoad.
 * initView connects the adapter, tracks the scroll state and makes pull-to-refresh call reLoad.
 * When isEnableLoadMore is true, it also adds a footer whose LoadMoreListener forwards to
 * onLoadMore and is passed to the helper. Subclasses change data in place and then call
 * notifyDataChange; the empty-view calls go straight to the helper.
 */
package com.seldevo.pysh.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.pysh.R;
import com.seldevo.pysh.adapter.base.BaseListAdapter;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.listener.recycleview.LoadMoreListener;
import com.seldevo.pysh.service.PayService;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen whose content is a list (R.id.ultimate_recycler_view): an optional header, a row for
 * each entry of data, the load-more footer when isEnableLoadMore, and the empty view
 * (R.id.ll_empty_view) that stands in for the list while it loads or fails.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected UltimateRecyclerView recyclerView;
    /**
     * The adapter is built around this list object. It must be changed in place (clear, addAll)
     * and never reassigned, and each change must be followed by notifyDataChange.
     */
    protected List<Object> data = new ArrayList<Object>();
    protected View root;
    protected Gson gson = new Gson();
    protected PayService payService = new PayService();
    /**
     * The last scroll state reported by the listener set in initView; starts as idle.
     */
    protected int recyclerViewScrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Anonymous adapter that passes each callback on to this activity's overridable hooks.
     */
    private final BaseListAdapter adapter = new BaseListAdapter(data) {
        @Override
        protected int getItemType(int position) {
            return BaseListActivity.this.getItemType(position);
        }

        @Override
        protected BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            // The layout for the view type is inflated against the parent without being attached;
            // the RecyclerView attaches the row itself.
            return getViewHolder(inflate(getItemLayoutResId(viewType), parent, false), viewType);
        }

        @Override
        protected void bindHolder(BaseViewHolder holder, int position) {
            initItemData(holder, position);
        }
    };

    @Override
    protected void initView() {
        // android.R.id.content holds the layout set by setContentView, so this must run after it,
        // as BaseActivity's onCreate ensures.
        root = findViewById(android.R.id.content);
        recyclerView = (UltimateRecyclerView) findViewById(R.id.ultimate_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                recyclerViewScrollState = newState;
            }
        });
        // Pull-to-refresh calls the same reLoad that loads the list the first time.
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoad();
            }
        });
        // Checked only once, here, so a subclass's answer must not depend on state set later.
        if (isEnableLoadMore()) {
            // Inflated against the inner RecyclerView for its layout parameters without being
            // attached; it is added below as the load-more view.
            View footer = inflate(R.layout.layout_load_more_footer, recyclerView.mRecyclerView, false);
            LoadMoreListener loadMoreListener = new LoadMoreListener(footer, new LoadMoreListener.LoadMoreHandler() {
                @Override
                public void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
                    BaseListActivity.this.onLoadMore(itemsCount, maxLastVisiblePosition);
                }
            });
            helper.setLoadMoreListener(loadMoreListener);
            recyclerView.setLoadMoreView(footer);
            recyclerView.setOnLoadMoreListener(loadMoreListener);
            recyclerView.enableLoadmore();
        }
    }

    public View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return getLayoutInflater().inflate(layoutId, parent, attachToRoot);
    }

    public void setNormalHeader(View header) {
        // Tells the adapter about the header so it can shift row positions by one; getItemType
        // receives positions that count the header.
        adapter.setHasHeader(true);
        recyclerView.setNormalHeader(header);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setEnableSwipeRefresh(boolean enable) {
        // Turns the pull frame itself on or off, which enables or blocks the refresh gesture.
        recyclerView.mPtrFrameLayout.setEnabled(enable);
    }

    public void bindEmptyView(View contentView) {
        // Pairs the given content view with the layout's R.id.ll_empty_view in the helper, which
        // the empty* calls below then drive.
        helper.bindEmptyView(contentView, findViewById(R.id.ll_empty_view));
    }

    public void emptyLoading() {
        helper.emptyLoading();
    }

    public void emptyLoadSuccess() {
        helper.emptyLoadSuccess();
    }

    public void emptyLoadFailure(String hint, String buttonText) {
        helper.emptyLoadFailure(hint, buttonText);
    }

    public void clickReloadButton(Object target, String methodName) {
        helper.clickReloadButton(target, methodName);
    }

    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
    }

    /** The row type at an adapter position that counts the header as 0. */
    protected int getItemType(int position) {
        // One row type unless a subclass overrides this; the value is passed to getItemLayoutResId
        // and getViewHolder.
        return 0;
    }

    /** The footer reached the end of the list and the last page is not yet loaded. */
    protected void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
    }

    protected abstract BaseViewHolder getViewHolder(View itemView, int viewType);

    protected abstract int getItemLayoutResId(int viewType);

    /** Fills the row of data's entry at that index. */
    protected abstract void initItemData(BaseViewHolder holder, int position);

    protected abstract boolean isEnableLoadMore();

    public abstract void reLoad();
}
