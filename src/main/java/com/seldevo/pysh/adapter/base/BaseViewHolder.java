package com.seldevo.pysh.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A list row; initItemView finds the row's views once, when the holder is made. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs before subclass field initializers, which would overwrite what this sets.
        initItemView(itemView);
    }

    public abstract void initItemView(View itemView);
}
