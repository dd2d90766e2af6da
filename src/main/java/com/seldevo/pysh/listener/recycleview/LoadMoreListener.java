/*
 * Drives the footer of a paged list: loadMore, called through UltimateRecyclerView's load-more
 * listener, either shows the loading text with a spinner and asks the LoadMoreHandler for the next
 * page, or shows the no-more text. The isMaxPage flag, set from outside once the last page has
 * arrived, decides which branch runs. Both hint texts start from string resources and can be
 * replaced; the setters only store the text, and a replacement appears on the next enable call.
 */
package com.seldevo.pysh.listener.recycleview;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.view.jumpingbeans.JumpingBeans;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    private View mLoadMoreView;

    private ProgressBar bottom_progress_bar;
    private TextView tv_load_more_hint;

    private LoadMoreHandler mLoadMoreHandler;
    private String loadingHint;
    private String noMoreHint;

    /**
     * Once true, loadMore never calls the handler again until the flag is set back to false.
     */
    private boolean isMaxPage;

    public LoadMoreListener(@NonNull View loadMoreView,
                            @NonNull LoadMoreHandler loadMoreHandler) {
        mLoadMoreView = loadMoreView;
        mLoadMoreHandler = loadMoreHandler;

        bottom_progress_bar = (ProgressBar) mLoadMoreView.findViewById(R.id.bottom_progress_bar);

        tv_load_more_hint = (TextView) loadMoreView.findViewById(R.id.tv_load_more_hint);
        loadingHint = loadMoreView.getResources().getString(R.string.lab_load_more_hint_loading);
        noMoreHint = loadMoreView.getResources().getString(R.string.lab_load_more_hint_no_more);
        // Adds the jumping dots to the hint text view once, at construction.
        JumpingBeans.with(tv_load_more_hint).appendJumpingDots().build();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // A null handler, possible through setLoadMoreHandler, also falls back to the no-more
        // text.
        if (!isMaxPage && mLoadMoreHandler != null) {
            enableLoadingMoreHint();
            mLoadMoreHandler.onLoadMore(itemsCount, maxLastVisiblePosition);
        } else {
            enableNoMoreHint();
        }
    }

    public View getLoadMoreView() {
        return mLoadMoreView;
    }

    /**
     * Only the stored view changes; the progress bar and hint view stay bound to the view given to
     * the constructor.
     */
    public void setLoadMoreView(View loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    public void setIsMaxPage(boolean isMaxPage) {
        this.isMaxPage = isMaxPage;
    }

    public boolean isMaxPage() {
        return isMaxPage;
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.mLoadMoreHandler = loadMoreHandler;
    }

    public String getLoadingMoreHint() {
        return loadingHint;
    }

    public void setLoadingMoreHint(String loadingHint) {
        this.loadingHint = loadingHint;
    }

    public String getNoMoreHint() {
        return noMoreHint;
    }

    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    public void enableLoadingMoreHint() {
        bottom_progress_bar.setVisibility(View.VISIBLE);
        tv_load_more_hint.setText(loadingHint);
    }

    public void enableNoMoreHint() {
        bottom_progress_bar.setVisibility(View.GONE);
        tv_load_more_hint.setText(noMoreHint);
    }

    public interface LoadMoreHandler {

        void onLoadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
