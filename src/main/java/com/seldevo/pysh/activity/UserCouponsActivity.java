/*
 * Lists the coupons the user can use on the order total passed in. reLoad sends
 * GET_KEYONG_COUPONS_LIST with the user's id and "order_total". Each row shows a coupon's name,
 * minimum spend and discount. A tap returns the coupon as "coupons" and closes the screen only
 * when the screen was opened with "coupons_action" 1.
 */
package com.seldevo.pysh.activity;

import android.content.Intent;
import android.view.View;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.SimpleListActivity;
import com.seldevo.pysh.adapter.SimpleItemViewHolder;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 优惠券; with "coupons_action" 1 it lists the coupons usable for "order_total" and returns the
 * tapped one as "coupons".
 */
public class UserCouponsActivity extends SimpleListActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_user_coupons);
    }

    @Override
    public void reLoad() {
        emptyLoading();
        Map<String, Object> params = SignUtils.getParameters();
        // Needs a logged-in user in BaseApplication.user.
        params.put("couponsRecordInfo.userId", BaseApplication.user.getUserId());
        // Read as a double extra; a missing extra, or one put as another type, sends 0.
        params.put("couponsRecordInfo.totalPrice", getIntent().getDoubleExtra("order_total", 0));
        RequestAction.GET_KEYONG_COUPONS_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_KEYONG_COUPONS_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_KEYONG_COUPONS_LIST:
                showRows((List<?>) success.getResultContent());
                break;
        }
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        final CouponsInfoVo coupons = (CouponsInfoVo) data.get(position);
        SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
        viewHolder.ivIcon.setVisibility(View.GONE);
        viewHolder.tvTitle.setText(coupons.getCouponsName());
        // For example, minPrice 100 and money 10 show as 满100元可用，抵扣10元.
        viewHolder.tvSubtitle.setText("满" + coupons.getMinPrice() + "元可用，抵扣" + coupons.getMoney() + "元");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap from the starting intent's int extra; any value other than 1,
                // or none, means the tap does nothing.
                if (getInt("coupons_action", 0) == 1) {
                    setResult(RESULT_OK, new Intent().putExtra("coupons", coupons));
                    finish();
                }
            }
        });
    }
}
