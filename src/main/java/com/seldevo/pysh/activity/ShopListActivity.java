/*
 * Binds product rows for the list screens that extend it; the subclasses supply the loading and
 * the response handling.
 */
package com.seldevo.pysh.activity;

import android.os.Bundle;
import android.view.View;

import com.seldevo.pysh.activity.base.SimpleListActivity;
import com.seldevo.pysh.adapter.SimpleItemViewHolder;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.shop.bean.vo.ShopInfoVo;

/**
 * A list of products (picture, name, price); a tap opens the product's detail.
 */
public abstract class ShopListActivity extends SimpleListActivity {

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        // Every subclass must fill data with ShopInfoVo entries, or this cast fails.
        final ShopInfoVo shopInfo = (ShopInfoVo) data.get(position);
        SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        imageLoader.displayImage(shopInfo.getShopIcon(), viewHolder.ivIcon, BaseApplication.options);
        viewHolder.tvTitle.setText(shopInfo.getShopName());
        viewHolder.tvSubtitle.setText("￥" + shopInfo.getShowPrice());
        // The listener captures this row's product, and a new listener is set on every bind, so a
        // recycled holder never opens an old product.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id goes under the same key that CommodityDetailActivity reads with getInt.
                bundle.putInt("shopInfo.shopId", shopInfo.getShopId());
                startActivity(CommodityDetailActivity.class, bundle);
            }
        });
    }
}
