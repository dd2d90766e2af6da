/*
 * Caches the icon, title and subtitle views of one item_simple_list row so that callers can fill
 * them directly.
 */
package com.seldevo.pysh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.adapter.base.BaseViewHolder;

/** A row of item_simple_list: an icon, a title and a line below it. */
public class SimpleItemViewHolder extends BaseViewHolder {
    /**
     * These fields have no initializers on purpose: initItemView fills them during the super
     * constructor, and an initializer would run later and reset them.
     */
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvSubtitle;

    public SimpleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initItemView(View itemView) {
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        tvSubtitle = (TextView) itemView.findViewById(R.id.tv_item_subtitle);
    }
}
