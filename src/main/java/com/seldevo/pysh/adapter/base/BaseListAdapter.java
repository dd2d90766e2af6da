package com.seldevo.pysh.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * The rows of a list screen, one per entry of its data; the screen's hooks make and fill them.
 * Item types are asked by adapter position counting the header as 0 when there is one.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held as passed; the screen changes this list and then notifies.
     */
    private final List<?> data;
    private boolean hasHeader;

    public BaseListAdapter(List<?> data) {
        this.data = data;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public int getItemCount() {
        // Counts only data entries; the header is not included.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 asks getItemType(1); without one, getItemType(0).
        return getItemType(position + (hasHeader ? 1 : 0));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    protected abstract int getItemType(int position);

    protected abstract BaseViewHolder createHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(BaseViewHolder holder, int position);
}
