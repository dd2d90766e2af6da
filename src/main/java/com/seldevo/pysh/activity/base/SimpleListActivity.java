package com.seldevo.pysh.activity.base;

import android.view.View;

import com.seldevo.pysh.R;
import com.seldevo.pysh.adapter.SimpleItemViewHolder;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.http.entity.ResponseComplete;

import java.util.List;

/**
 * A list screen of item_simple_list rows that loads on start, on pull and from the empty view's
 * reload button.
 */
public abstract class SimpleListActivity extends BaseListActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simple_list);
    }

    @Override
    protected void initView() {
        super.initView();
        // Bound first, so the reload button wired below has an empty view to be found in.
        bindEmptyView(recyclerView);
        // The method is looked up by this name only at click time, so renaming reLoad breaks the
        // button but not the build.
        clickReloadButton(this, "reLoad");
    }

    @Override
    protected void initData() {
        reLoad();
    }

    /** Replaces the rows with those of a list answer. */
    protected void showRows(List<?> rows) {
        // Replaces rather than appends: each answer is the whole list.
        data.clear();
        data.addAll(rows);
        notifyDataChange();
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        // Stops the pull-to-refresh spinner whatever the request's outcome.
        recyclerView.mPtrFrameLayout.refreshComplete();
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int viewType) {
        return new SimpleItemViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int viewType) {
        return R.layout.item_simple_list;
    }

    @Override
    protected boolean isEnableLoadMore() {
        // All rows come from one answer, so there is no paging footer.
        return false;
    }
}
