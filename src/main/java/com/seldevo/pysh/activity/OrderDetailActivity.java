/*
 * Shows the order passed as the "orderInfo" Parcelable extra: its number, the amount due and the
 * delivery time. It sends no request.
 */
package com.seldevo.pysh.activity;

import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.bean.order.bean.vo.OrderInfoVo;

import java.text.DecimalFormat;

/**
 * 订单详情: shows the "orderInfo" it is opened with.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_order_detail);
    }

    @Override
    protected void initData() {
        // The extra must be present, because the following lines use it directly.
        OrderInfoVo orderInfo = (OrderInfoVo) getParcelable("orderInfo");
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + orderInfo.getOrderNo());
        ((TextView) findViewById(R.id.tv_order_need_pay)).setText("应付：￥" + new DecimalFormat("0.00").format(orderInfo.getOrderNeedPay()));
        ((TextView) findViewById(R.id.tv_order_peisong_time)).setText("配送时间：" + (orderInfo.getOrderPeisongTime() == null ? "" : orderInfo.getOrderPeisongTime()));
    }
}
