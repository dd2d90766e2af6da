/*
 * Stand-in for the marshalchen UltimateRecyclerView library, which no registry serves: a real
 * RecyclerView inside a SwipeRefreshLayout (pull to refresh), with a header view above the
 * adapter's rows and a load-more view below them that reports reaching the end of the list.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {
    private static final int TYPE_HEADER = -100;
    private static final int TYPE_LOAD_MORE = -101;

    public final RefreshLayout mPtrFrameLayout;
    public final RecyclerView mRecyclerView;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private View header;
    private View loadMoreView;
    private boolean loadMoreEnabled;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastLoadMoreCount = -1;

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrFrameLayout = new RefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(wrapAdapter);
        mPtrFrameLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /** Pull to refresh; refreshComplete() ends the spinner. */
    public static class RefreshLayout extends SwipeRefreshLayout {
        RefreshLayout(Context context) {
            super(context);
        }

        public void refreshComplete() {
            setRefreshing(false);
        }
    }

    /** Told when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        wrapAdapter.setInner(adapter);
    }

    public void setNormalHeader(View header) {
        this.header = header;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void enableLoadmore() {
        loadMoreEnabled = true;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrFrameLayout.setOnRefreshListener(listener);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    /** Effect 0, the only one the app asks for, is the default item animation. */
    public void setTransitionEffect(int effect) {
        // The effect argument is ignored, so any value gives the default animator; the library
        // maps effects to item animations of its own.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** The stand-in shows no empty view of its own, so there is nothing to hide. */
    public void hideEmptyView() {
    }

    private boolean showsLoadMore() {
        return loadMoreEnabled && loadMoreView != null;
    }

    /** Reports the end once for each length the list reaches, once it has rows. */
    private void checkLoadMore() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int count = wrapAdapter.getItemCount();
        int last = manager.findLastVisibleItemPosition();
        if (showsLoadMore() && onLoadMoreListener != null && wrapAdapter.inner.getItemCount() > 0
                && last == count - 1 && count != lastLoadMoreCount) {
            lastLoadMoreCount = count;
            onLoadMoreListener.loadMore(wrapAdapter.inner.getItemCount(), last);
        }
    }

    /** The header, the adapter's rows, then the load-more view. */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter inner;
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        };

        void setInner(RecyclerView.Adapter adapter) {
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = adapter;
            inner.registerAdapterDataObserver(observer);
            notifyDataSetChanged();
        }

        private int headerCount() {
            return header == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + (inner == null ? 0 : inner.getItemCount()) + (showsLoadMore() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            if (position - headerCount() == inner.getItemCount()) {
                return TYPE_LOAD_MORE;
            }
            return inner.getItemViewType(position - headerCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_LOAD_MORE) {
                View view = viewType == TYPE_HEADER ? header : loadMoreView;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type != TYPE_HEADER && type != TYPE_LOAD_MORE) {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
