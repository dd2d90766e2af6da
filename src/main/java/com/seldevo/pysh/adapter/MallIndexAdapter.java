/*
 * Turns a list of index modules into RecyclerView rows. Each row shows the module's name and, in a
 * LinearLayout, one item_simple_list view per product, rebuilt on every bind. Each product picture
 * is sized from the supplied DisplayMetrics and loaded with BaseApplication's shared options.
 * Tapping a product starts CommodityDetailActivity with its shop id. The caller's list is read
 * directly, so the caller must notify the adapter after changing it.
 */
package com.seldevo.pysh.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.CommodityDetailActivity;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.index.bean.vo.IndexMoudleContentVo;
import com.seldevo.pysh.bean.index.bean.vo.IndexMoudleVo;

import java.util.List;

/**
 * The index page's module rows: a module's name over its products, each opening its detail.
 */
public class MallIndexAdapter extends RecyclerView.Adapter<MallIndexAdapter.MoudleViewHolder> {
    /**
     * Kept by reference; its size is the row count.
     */
    private final List<IndexMoudleVo> data;
    private final DisplayMetrics outMetrics;
    private final Activity activity;

    public MallIndexAdapter(List<IndexMoudleVo> data, DisplayMetrics outMetrics, Activity activity) {
        this.data = data;
        this.outMetrics = outMetrics;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public MoudleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoudleViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.layout_index_product_item_tfont_left, parent, false));
    }

    @Override
    public void onBindViewHolder(MoudleViewHolder holder, int position) {
        IndexMoudleVo moudle = data.get(position);
        holder.tvMoudleName.setText(moudle.getMoudleName());
        // A recycled row still holds the previous module's products; without clearing, products
        // would pile up across binds.
        holder.llMoudleContent.removeAllViews();
        List<IndexMoudleContentVo> contents = moudle.getIndexMoudleContentList();
        // A module with no content list shows only its name and an empty product area.
        if (contents == null) {
            return;
        }
        for (final IndexMoudleContentVo content : contents) {
            // The container is passed only for layout params, with attachToRoot false, so addView
            // below is what attaches the item.
            View item = LayoutInflater.from(activity).inflate(R.layout.item_simple_list, holder.llMoudleContent, false);
            SimpleItemViewHolder itemHolder = new SimpleItemViewHolder(item);
            // Product pictures take a quarter of the screen's width.
            itemHolder.ivIcon.getLayoutParams().width = outMetrics.widthPixels / 4;
            // Height matches width to keep the picture square; a 1080-pixel-wide screen gives 1080
            // / 4 = 270 each way, and integer division makes 1081 / 4 also 270.
            itemHolder.ivIcon.getLayoutParams().height = outMetrics.widthPixels / 4;
            ImageLoader.getInstance().displayImage(content.getShowImg(), itemHolder.ivIcon, BaseApplication.options);
            itemHolder.tvTitle.setText(content.getShopName());
            // The double is concatenated as is, so 12.5 shows as ￥12.5 and 12.0 as ￥12.0, with no
            // fixed two decimals.
            itemHolder.tvSubtitle.setText("￥" + content.getShowPrice());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the loop's final content variable, and the detail screen
                    // receives the id under the key shopInfo.shopId.
                    activity.startActivity(new Intent(activity, CommodityDetailActivity.class)
                            .putExtra("shopInfo.shopId", content.getShopId()));
                }
            });
            holder.llMoudleContent.addView(item);
        }
    }

    /**
     * Its fields have no initializers because BaseViewHolder's constructor sets them through
     * initItemView; an initializer would run afterwards and wipe them.
     */
    static class MoudleViewHolder extends BaseViewHolder {
        TextView tvMoudleName;
        LinearLayout llMoudleContent;

        MoudleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            tvMoudleName = (TextView) itemView.findViewById(R.id.tv_moudle_name);
            llMoudleContent = (LinearLayout) itemView.findViewById(R.id.ll_moudle_content);
        }
    }
}
