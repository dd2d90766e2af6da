/*
 * Shows an order-confirmation list and places the order: a header with the delivery address, one
 * row per item, and a footer with coupon, points, delivery-time and promotion controls. initData
 * reads a ConfirmOrderInfo from the launch extras, sums price × count into total and dikou × count
 * into maxDeductibleAmount, and fills data with the items followed by one placeholder object.
 * setTotal derives the payable amount ultimaMoney from total, the coupon and points deductions and
 * the two promotion rules, and it runs again after each change to any of them. Checkout goes
 * confirmOrder, then a SELECT_PAY_TYPE request, then the payment dialog, then payAccount, then
 * REQUEST_CONFIRM_ORDER_, whose success either finishes the screen or hands off to PayService.
 * Server replies come back through onRequestSuccess, onRequestFailure and onRequestCompleted,
 * switched on their RequestAction.
 */
package com.seldevo.pysh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseListActivity;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.pysh.bean.cart.bean.vo.ShoppingCartVo;
import com.seldevo.pysh.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.pysh.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.pysh.bean.order.bean.vo.OrderDetailVo;
import com.seldevo.pysh.bean.order.bean.vo.OrderInfoVo;
import com.seldevo.pysh.bean.order.bean.vo.PayTypeBeanVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.service.PayService;
import com.seldevo.pysh.utils.DensityUtil;
import com.seldevo.pysh.utils.LogUtils;
import com.seldevo.pysh.utils.ProgressDialogUtils;
import com.seldevo.pysh.utils.SignUtils;
import com.seldevo.pysh.view.CommodityCountEditText;
import com.seldevo.pysh.view.PhoneNoTextView;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 确认订单页面
 */
public class OrderConfirmActivityTwo extends BaseListActivity implements TextWatcher, View.OnClickListener {
    /**
     * View types returned by getItemType. The footer type goes to the position equal to
     * data.size(), and every other position is an item row.
     */
    public static final int TYPE_COMMODITY_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    private LinearLayout llUserAddress;
    private TextView tvUserName, tvUserAddress, tvNotAddressHint,
            tvCouponsUsableCount, tvMyScore,
            tvScoreDeductibleCount,
            tv_lab_score_explain,
            tv_order_confirm_receive_time, tv_deductible_score,
            tv_order_confirm_total, tv_min_money, tv_add_money, tv_order_confirm_receive_youfei;
    private PhoneNoTextView tvUserTel;
    private RelativeLayout rlOrderConfirmChooseCoupons, rl_order_confirm_receive_time, rl_add_youfei, rl_order_confirm_receive_youfei;
    private EditText etOrderConfirmMsg;
    private Button btn_order_list_general;
    /**
     * Set from the launch info, then replaced by the address picker result. confirmOrder refuses
     * to continue while this is null.
     */
    private AddressInfoVo selectedAddressInfo;//存储选中地址信息
    private ConfirmOrderInfo confirmOrderInfo;//存储订单信息
    /**
     * Stays null until REQUEST_CONFIRM_ORDER_ succeeds. toOrderDetail passes it on to the detail
     * screen.
     */
    private OrderInfoVo orderInfoVo; //存储确认生成订单后返回的订单信息
    private List<ShoppingCartVo> shoppingCarts; //存储购物车中选择的商品信息
    /**
     * isTimeOut is read from the extras with a default of -1. record_id holds the chosen coupon's
     * record id, and the default 0 means no coupon, because payAccount sends a coupon only when
     * the id is above 0.
     */
    private int isTimeOut = -1, record_id;//优惠券id
    private EditText etOrderConfirmScore;
    private LinearLayout ll_order_confirm_choose_address;
    private View headerView, footerView;//头布局、页脚布局
    private OptionsPopupWindow opw;//Android时间滚轮控件
    private String password;
    private String receiveTime;//选择的收货时间
    /**
     * Gross sum of unit price × count over all items, with no deductions applied. CountTextWatcher
     * moves it by one unit price per count change, and setTotal subtracts the coupon and points
     * from it.
     */
    private double total;//商品总价

    /**
     * Hidden by initItemData when the brand does not allow points deduction.
     */
    private LinearLayout ll_my_score;//页面底部布局,积分布局

    /**
     * Request codes that onActivityResult uses to tell the address result from the coupon result.
     */
    private final int CODE_GET_ADDRESS = 100;
    private final int CODE_CHOOSE_COUPONS = 101;
    /**
     * Always formats with two decimals. For example, 12.5 is shown as "12.50" and 3 as "3.00".
     */
    private DecimalFormat decimalFormatTow = new DecimalFormat("0.00");

    /**
     * maxDeductibleAmount is the sum of count × shopDikou over the items and is the upper limit
     * for the points deduction. couponsDeductibleAmount is the chosen coupon's money.
     * integralDeductibleAmount is points × rate, rounded half up to cents.
     */
    private double maxDeductibleAmount, couponsDeductibleAmount, //优惠券可抵扣的金额
            integralDeductibleAmount;//积分抵扣的金额
    /**
     * Last payable amount computed by setTotal, after deductions, the minimum-spend discount and
     * any delivery fee. The footer binding compares it against the free-delivery threshold, and
     * payAccount reads it too.
     */
    private double ultimaMoney = 0.00;//小计

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_confirm);
    }

    /**
     * @{# initHeader 在Activity初始化时,初始化Header布局
     * @Return void
     */
    private void initHeader() {
        // The header is inflated against recyclerView without being attached, so it gets list
        // layout params, and setNormalHeader decides where it is placed.
        headerView = inflate(R.layout.layout_order_confirm_header, recyclerView, false);
        llUserAddress = (LinearLayout) headerView.findViewById(R.id.ll_user_address);
        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvUserTel = (PhoneNoTextView) headerView.findViewById(R.id.tv_user_tel);
        tvUserAddress = (TextView) headerView.findViewById(R.id.tv_user_address);
        tvNotAddressHint = (TextView) headerView.findViewById(R.id.tv_not_address_hint);
        ll_order_confirm_choose_address = (LinearLayout) headerView.findViewById(R.id.ll_order_confirm_choose_address);
        // Tapping the address area opens the address list for a result with CODE_GET_ADDRESS.
        ll_order_confirm_choose_address.setOnClickListener(this);
    }

    /**
     * @param view 页脚布局View
     * @{# initFooter 初始化页脚布局
     * @Return void
     */
    private void initFooter(View view) {
        // Runs from FooterViewHolder.initItemView, so the footer fields stay null until the footer
        // row is created. setTotal and initItemData check rl_order_confirm_receive_youfei and
        // tv_deductible_score for null for this reason.
        footerView = view;
        ll_my_score = (LinearLayout) footerView.findViewById(R.id.ll_my_score);
        rlOrderConfirmChooseCoupons = (RelativeLayout) footerView.findViewById(R.id.rl_order_confirm_choose_coupons);
        rl_order_confirm_receive_time = (RelativeLayout) footerView.findViewById(R.id.rl_order_confirm_receive_time);
        tvCouponsUsableCount = (TextView) footerView.findViewById(R.id.tv_coupons_usable_count);
        tvMyScore = (TextView) footerView.findViewById(R.id.tv_my_score);
        tv_lab_score_explain = (TextView) footerView.findViewById(R.id.tv_lab_score_explain);
        etOrderConfirmScore = (EditText) footerView.findViewById(R.id.et_order_confirm_score);
        tvScoreDeductibleCount = (TextView) footerView.findViewById(R.id.tv_score_deductible_count);
        etOrderConfirmMsg = (EditText) footerView.findViewById(R.id.et_order_confirm_msg);
        tv_order_confirm_receive_time = (TextView) footerView.findViewById(R.id.tv_order_confirm_receive_time);
        tv_deductible_score = (TextView) footerView.findViewById(R.id.tv_deductible_score);
        rl_add_youfei = (RelativeLayout) footerView.findViewById(R.id.rl_add_youfei);
        tv_min_money = (TextView) footerView.findViewById(R.id.tv_min_money);
        tv_add_money = (TextView) footerView.findViewById(R.id.tv_add_money);

        rl_order_confirm_receive_youfei = (RelativeLayout) footerView.findViewById(R.id.rl_order_confirm_receive_youfei);
        tv_order_confirm_receive_youfei = (TextView) footerView.findViewById(R.id.tv_order_confirm_receive_youfei);


        // Every edit of the points field goes to this activity's onTextChanged, which recomputes
        // the deduction and the total.
        etOrderConfirmScore.addTextChangedListener(this);
        rl_order_confirm_receive_time.setOnClickListener(this);
        rlOrderConfirmChooseCoupons.setOnClickListener(this);

        appType();


    }

    private void appType() {

    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText(getResourceString(R.string.title_order_confirm_activity));
        initHeader();//初始化Header布局
        setNormalHeader(headerView);// 把该"头布局"传入父类,设置Header布局
        // The total label and checkout button belong to the activity layout, not the list, so
        // setTotal can update the total before the footer exists.
        tv_order_confirm_total = (TextView) findViewById(R.id.tv_order_confirm_total);
        btn_order_list_general = (Button) findViewById(R.id.btn_order_list_general);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        // Items are separated by a 10dp light-grey divider.
        builder.size(DensityUtil.dip2px(this, 10));
        builder.color(Color.parseColor("#E7E7E7"));
        addItemDecoration(builder.build());
        // Swipe refresh is off here, and isEnableLoadMore returns false, so the list never pages
        // or refreshes by gesture.
        setEnableSwipeRefresh(false);
        bindEmptyView(recyclerView);
    }

    @Override
    protected void initData() {
        // Payment outcome from PayService.pay: success shows the message and closes the screen,
        // and an error shows the message and opens the created order's detail page.
        payService.setListener(new PayService.PayListener() {
            @Override
            public void onPaySuccess(String info) {
                showShortToast(info);
                finish();
            }

            @Override
            public void onPayWait(String waitInfo) {

            }

            @Override
            public void onPayError(String errInfo) {
                showShortToast(errInfo);
                toOrderDetail();
            }
        });
        opw = new OptionsPopupWindow(this);
        // The code dereferences this right away, so the screen needs a "confirmOrderInfo" extra.
        confirmOrderInfo = (ConfirmOrderInfo) getParcelable("confirmOrderInfo");
        emptyLoading();//显示正在加载布局
        // Gross total, for example items 2 × 3.50 and 1 × 10.00 give 17.00.
        for (OrderDetailVo shoppingCart : confirmOrderInfo.getOrderDetailList()) {
            int shopNum = shoppingCart.getShopNum();
            total += shopNum * shoppingCart.getShopPrice();//计算总价格
        }
        emptyLoadSuccess();//显示主布局
        selectedAddressInfo = confirmOrderInfo.getUserDspt();
        initAddress(selectedAddressInfo);//初始化收货人地址信息
        List<OrderDetailVo> orderDetails = confirmOrderInfo.getOrderDetailList();
        // The items come first, then one extra Object. payAccount removes that last element before
        // it serialises the order lines.
        data.addAll(orderDetails);
        data.add(new Object());
        // Runs before maxDeductibleAmount is summed below and before the footer views exist, so
        // only the minimum-spend discount and the total label take effect here.
        setTotal();
        notifyDataChange();//刷新数据

        // Points limit, for example 2 × 1.50 + 1 × 0.50 = 3.50 of deductible money.
        for (OrderDetailVo orderDetail : orderDetails) {
            maxDeductibleAmount += orderDetail.getShopNum() * orderDetail.getShopDikou();
        }

        isTimeOut = getInt("OrderByIsTimeOut", -1);
        btn_order_list_general.setOnClickListener(this);
        clickReloadButton(this, "reLoad");
    }

    /**
     * Used after a payment error and after a GET_BALANCE_ACCOUNT failure. It restores the checkout
     * button, opens OrderDetailActivity with the returned order and closes this screen.
     */
    private void toOrderDetail() {
        btn_order_list_general.setEnabled(true);
        btn_order_list_general.setText("去结算");
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderInfoVo);
        startActivity(OrderDetailActivity.class, bundle);
        finish();
    }

    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public void onRequestSuccess(ResponseSuccess responseSuccess) {
        switch (responseSuccess.getRequestAction()) {
            case GET_SERVER_CURRENT_TIME:
                // Delivery slots are built from the server's time rather than the device clock.
                // Calendar then reads that time in the device's time zone.
                Long timeStamp = (Long) responseSuccess.getResultContent();
                openTimePicker(timeStamp);
                break;
            case REQUEST_CONFIRM_ORDER_:
                orderInfoVo = (OrderInfoVo) responseSuccess.getResultContent();
                // confirmOrderInfo is posted on the event bus before the pay-type branch, so
                // subscribers receive it whether or not payment follows.
                postEventBus(confirmOrderInfo);
                // Pay types 4, 3 and 1 close the screen straight away. Only type 0 starts
                // PayService with the order number, amount due and pay_from, and its result comes
                // back through the listener set in initData.
                if (orderInfoVo.getPayType() == 4) {//货到付款
                    finish();
                } else if (orderInfoVo.getPayType() == 3) {
                    finish();
                } else if (orderInfoVo.getPayType() == 0) {//调起支付
                    payService.pay(this, orderInfoVo.getOrderNo(), orderInfoVo.getOrderNeedPay(), orderInfoVo.getPay_from());
                } else if (orderInfoVo.getPayType() == 1) {
                    finish();
                }
                break;
            case GET_COUPONS_AVAILABLE_COUNT://获取优惠券可用数
                // Updated only while no coupon is chosen, so a late reply cannot overwrite the
                // coupon name and value set in onActivityResult.
                if (couponsDeductibleAmount <= 0) {
                    tvCouponsUsableCount.setText(responseSuccess.getResultContent() + "张可用");
                }
                break;
            case SELECT_PAY_TYPE:
                // The list is split into two parallel arrays: labels for the dialog and pay
                // numbers. The dialog's which index picks the number at the same position.
                List<PayTypeBeanVo> payTypeBeanVoList = (List<PayTypeBeanVo>) responseSuccess.getResultContent();
                String payTypes[] = new String[payTypeBeanVoList.size()];
                int payNumbers[] = new int[payTypeBeanVoList.size()];
                for (int i = 0; i < payTypeBeanVoList.size(); i++) {
                    payTypes[i] = payTypeBeanVoList.get(i).getPayType();
                    payNumbers[i] = payTypeBeanVoList.get(i).getPayNumber();
                }
                showPayDialog(payNumbers, payTypes);
                break;
        }
    }

    /**
     * 弹出支付窗口
     *
     * @param payTypes
     */
    private void showPayDialog(final int[] payNumbers, String[] payTypes) {
        new AlertDialog.Builder(this)
                .setTitle("请选择支付方式")
                .setItems(payTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button is disabled while an order is being placed. The
                        // cash-on-delivery cancel path, a refused order and toOrderDetail enable
                        // it again.
                        btn_order_list_general.setEnabled(false);
                        btn_order_list_general.setText("结算中...");
                        // Pay numbers 0, 1 and 3 place the order at once with that pay type.
                        // Number 4 asks for confirmation first.
                        if (payNumbers[which] == 0) {
                            payAccount(0);
                        } else if (payNumbers[which] == 1) {
                            payAccount(1);
                        } else if (payNumbers[which] == 2) {
                        } else if (payNumbers[which] == 3) {
                            payAccount(3);
                        } else if (payNumbers[which] == 4) {
                            // The positive button carries the cancel label and only restores the
                            // checkout button. The negative button carries the confirm label and
                            // places the order with pay type 4.
                            AlertDialog alert = new AlertDialog.Builder(OrderConfirmActivityTwo.this).setTitle(null)
                                    .setMessage("确定货到付款？")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            btn_order_list_general.setEnabled(true);
                                            btn_order_list_general.setText("结算");
                                        }
                                    })
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            payAccount(4);
                                        }
                                    }).show();
                            // Forces an explicit choice, so the button is not left disabled by an
                            // outside tap or the back key.
                            alert.setCanceledOnTouchOutside(false);
                            alert.setCancelable(false);

                        }
                    }
                })
                .show();
    }

    @Override
    public void onRequestFailure(ResponseFailure responseFailure) {
        // A failed confirmation-info load shows a retry view and hides the total and checkout
        // button, so no order can be started without that data.
        switch (responseFailure.getRequestAction()) {
            case GET_ORDER_CONFIRM_INFO:
                showShortToast(responseFailure.getMessage());
                emptyLoadFailure(responseFailure.getMessage(), "点击重试");
                tv_order_confirm_total.setVisibility(View.GONE);
                btn_order_list_general.setVisibility(View.GONE);
                break;
            case REQUEST_CONFIRM_ORDER_:
            // Placing the order or loading pay types failed, so the checkout button is restored so
            // the user can try again.
            case SELECT_PAY_TYPE:
                showShortToast(responseFailure.getMessage());
                btn_order_list_general.setEnabled(true);
                btn_order_list_general.setText("结算");
                break;
            case GET_BALANCE_ACCOUNT:
                showShortToast(responseFailure.getMessage());
                toOrderDetail();
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete responseComplete) {
        switch (responseComplete.getRequestAction()) {
            case REQUEST_CONFIRM_ORDER_:
                // Closes the progress dialog when the order request completes, whichever way it
                // ended.
                ProgressDialogUtils.closeProgressDialog(this);
                break;
        }
    }

    /**
     * 打开时间选择器
     */
    private void openTimePicker(Long timeStamp) {
        //选项1
        final ArrayList<String> day = new ArrayList<>();
        //选项2
        final ArrayList<ArrayList<String>> hour = new ArrayList<ArrayList<String>>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Hour of day, 0 to 23, taken from the server timestamp.
        final int hours = calendar.get(Calendar.HOUR_OF_DAY);//获取当前小时
        // "Today" is offered only up to 18 o'clock. Later in the day the first column starts with
        // tomorrow.
        if (hours <= 18) {
            day.add("今天");
        }
        day.add("明天");
        day.add("后天");

        for (int i = 0; i < day.size(); i++) {
            // Today between 8 and 18 starts from the current hour, with slots offset by two hours.
            // For example, at 15 the loop runs j = 15 to 18 and gives 17:00-19:00 up to
            // 20:00-22:00. At exactly 18 it runs once and gives the single "2小时后送达" entry.
            if (i == 0 && hours >= 8 && hours <= 18) {
                ArrayList<String> day_hour = new ArrayList<>();
                for (int j = hours; j < 19; j++) {
                    String time;
                    if (hours == 18) {
                        time = "2小时后送达";
                    } else {
                        int jj = j + 2;
                        time = jj + ":00-" + (jj + 2) + ":00";
                    }
                    day_hour.add(time);
                }
                hour.add(day_hour);
            } else {
                // Every other column, and today before 8 o'clock, gets the fixed list. j = 8 to 17
                // gives ten slots, from 10:00-12:00 to 19:00-21:00.
                ArrayList<String> day_hour = new ArrayList<>();
                for (int j = 8; j < 19; j++) {
                    int jj = j + 2;
                    if (j < 18) {
                        String time = jj + ":00-" + (jj + 2) + ":00";
                        day_hour.add(time);
                    }
                }
                hour.add(day_hour);
            }
        }

        //联动效果
        opw.setPicker(day, hour, true);
        opw.setCyclic(true);
        //监听确定选择按钮
        opw.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 picks the day and option2 the slot. The special entry is stored as it
                // is. Other slots get the day label in front and "送达" after, for example
                // "明天10:00-12:00送达", and payAccount sends receiveTime.
                ArrayList<String> strings = hour.get(options1);
                String str = strings.get(option2);
                if ("2小时后送达".equals(str)) {
                    tv_order_confirm_receive_time.setText(str);
                    receiveTime = str;
                } else {
                    receiveTime = day.get(options1) + str + "送达";
                    tv_order_confirm_receive_time.setText(receiveTime);
                }
            }
        });

        // The picker pops up at the bottom of the root view. onBackPressed closes it before
        // leaving the screen.
        opw.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化收货人地址信息
     *
     * @param addressInfo 地址信息对象
     */
    private void initAddress(AddressInfoVo addressInfo) {
        // A null address leaves the header as it is, so the no-address hint stays visible.
        if (addressInfo != null) {
            llUserAddress.setVisibility(View.VISIBLE);
            tvNotAddressHint.setVisibility(View.GONE);
            tvUserName.setText(addressInfo.getDsptName());
            tvUserTel.setText(addressInfo.getDsptPhone());
            tvUserAddress.setText(addressInfo.getDsptArea() + addressInfo.getDsptAddress());
        }
    }

    @Override
    public void onBackPressed() {
        if (opw.isShowing()) {
            opw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @param itemView 子项View
     * @param viewType 子项类型
     * @return 返回子项类型对应的ViewHolder
     * @Return BaseViewHolder
     */
    @Override
    protected BaseViewHolder getViewHolder(View itemView, int viewType) {
        // Footer rows get FooterViewHolder, which binds the activity's footer fields. Any other
        // type gets an item holder.
        return viewType == TYPE_FOOTER ? new FooterViewHolder(itemView) : new ViewHolder(itemView);
    }

    /**
     * @param viewType 子项类型
     * @Return int
     */
    @Override
    protected int getItemLayoutResId(int viewType) {
        return viewType == TYPE_FOOTER ? R.layout.layout_order_confirm_footer : R.layout.item_order_confrim_commodity;
    }

    @Override
    protected int getItemType(int position) {
        // Positions are compared with data.size(), so only that one position is treated as the
        // footer.
        return position == data.size() ? TYPE_FOOTER : TYPE_COMMODITY_ITEM;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        try {
            if (holder instanceof ViewHolder) {
                // The casts and the index sit inside the try below. A ClassCastException or
                // IndexOutOfBoundsException while binding is printed, and the row is then left
                // unbound.
                OrderDetailVo orderDetail = (OrderDetailVo) data.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                double shopPrice = orderDetail.getShopPrice();//购物车中商品单价
                int shopNum = orderDetail.getShopNum();//购物车中商品的数量
                imageLoader.displayImage(orderDetail.getShopImg(), viewHolder.ivCommodityIcon, BaseApplication.options);
                // The stock limit is set before the watcher and the count. The watcher starts from
                // the item's own count, so re-reporting the same count leaves total and
                // maxDeductibleAmount unchanged.
                viewHolder.ccetCommodityCount.setCommodityMaxCount(orderDetail.getYuStock());
                viewHolder.ccetCommodityCount.setTextChangedListener(new CountTextWatcher(orderDetail));
                viewHolder.ccetCommodityCount.setCommodityCount(shopNum);
                // Typing into the count field is turned off.
                viewHolder.ccetCommodityCount.setInputEditEnable(false);
                viewHolder.tvCommodityName.setText(orderDetail.getShopName());
                viewHolder.tvCommodityPrice.setText("￥" + shopPrice);
                viewHolder.tv_commodity_spec.setText(orderDetail.getShopSpecName());
            } else if (holder instanceof FooterViewHolder) {
                // Shows the coupon count from the launch info. Later updates come from
                // GET_COUPONS_AVAILABLE_COUNT or from a chosen coupon.
                tvCouponsUsableCount.setText(confirmOrderInfo.getCouponsCount() + "张可用");
                if (confirmOrderInfo.getIsInteger() == 0) {//0代表该品牌能用积分抵扣
                    ll_my_score.setVisibility(View.VISIBLE);
                } else {//其他值代表该品牌不能用积分抵扣
                    ll_my_score.setVisibility(View.GONE);
                }
                //起送金额配送费逻辑处理展示
                if (confirmOrderInfo.getOrderPayMin() == null || rl_add_youfei == null) {
                    if (rl_add_youfei != null) {
                        rl_add_youfei.setVisibility(View.GONE);
                    }
                } else {
                    if (confirmOrderInfo.getOrderPayMin().getStatus() == -1) {
                        rl_add_youfei.setVisibility(View.GONE);
                    } else {
                        rl_add_youfei.setVisibility(View.VISIBLE);
                        if (confirmOrderInfo.getOrderPayMin().getRemark() == null
                                || "".equals(confirmOrderInfo.getOrderPayMin().getRemark())) {
                            tv_min_money.setVisibility(View.GONE);
                        } else {
                            tv_min_money.setText("" + confirmOrderInfo.getOrderPayMin().getRemark());
                        }
                        tv_add_money.setText("满 " + confirmOrderInfo.getOrderPayMin().getTotalPay() + "减" + confirmOrderInfo.getOrderPayMin().getChangeMoney() + "元");
                    }
                }


                //包邮
                if (confirmOrderInfo.getOrderPayAdd() == null || rl_order_confirm_receive_youfei == null) {
                    if (rl_order_confirm_receive_youfei != null) {
                        rl_order_confirm_receive_youfei.setVisibility(View.GONE);
                    }
                } else {
                    if (confirmOrderInfo.getOrderPayAdd().getStatus() == -1) {
                        rl_order_confirm_receive_youfei.setVisibility(View.GONE);
                    } else {
                        rl_order_confirm_receive_youfei.setVisibility(View.VISIBLE);
                        if (ultimaMoney < confirmOrderInfo.getOrderPayAdd().getTotalPay()) {
                            tv_order_confirm_receive_youfei.setText("未满" + confirmOrderInfo.getOrderPayAdd().getTotalPay() + "加" + confirmOrderInfo.getOrderPayAdd().getChangeMoney() + "元配送费");
                        } else {
                            tv_order_confirm_receive_youfei.setText("已达到包邮价格");
                        }
                        setTotal();
                    }
                }


                tvMyScore.setText(confirmOrderInfo.getMyInteger() + "");
                tv_lab_score_explain.setText("1积分=" + confirmOrderInfo.getIntegerVsmoney() + "元");
                // The points limit is rounded half up to cents, for example 3.456 is shown as
                // 3.46. The points field can be used only when the limit is above zero.
                BigDecimal bigDecimal = new BigDecimal(maxDeductibleAmount);//自有品牌最大可抵扣金额
                tv_deductible_score.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                if (maxDeductibleAmount > 0) {
                    etOrderConfirmScore.setEnabled(true);
                    etOrderConfirmScore.setHint("");
                } else {
                    etOrderConfirmScore.setEnabled(false);
                    etOrderConfirmScore.setHint("不支持积分抵扣");
                }
            }
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        } catch (IndexOutOfBoundsException ioe) {
            ioe.printStackTrace();
        }

    }

    @Override
    public void reLoad() {
        emptyLoading();//显示正在加载布局
        // Adds price × count of each cart entry into total, then requests the confirmation info
        // with the cart serialised as JSON under confirmShopParmJson.
        for (ShoppingCartVo shoppingCart : shoppingCarts) {
            int shopNum = shoppingCart.getShopNum();
            total += shopNum * shoppingCart.getPrice();//计算总价格
        }
        setTotal();
        Map<String, Object> params = SignUtils.getParameters();
        String jsonStr = gson.toJson(shoppingCarts);
        params.put("confirmShopParmJson", jsonStr);
        RequestAction.GET_ORDER_CONFIRM_INFO.parameter.setParameters(params);
        helper.sendPostRequestByShoppingCard(RequestAction.GET_ORDER_CONFIRM_INFO);
    }

    /**
     * RecyclerView子项样式布局对应的ViewHolder对象
     */
    class ViewHolder extends BaseViewHolder {
        /**
         * Item views of one row, looked up once in initItemView and filled by initItemData.
         */
        ImageView ivCommodityIcon;
        TextView tvCommodityName, tvCommodityPrice, tv_commodity_spec;
        CommodityCountEditText ccetCommodityCount;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            ivCommodityIcon = (ImageView) itemView.findViewById(R.id.iv_commodity_icon);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            tvCommodityPrice = (TextView) itemView.findViewById(R.id.tv_commodity_price);
            tv_commodity_spec = (TextView) itemView.findViewById(R.id.tv_commodity_spec);
            ccetCommodityCount = (CommodityCountEditText) itemView.findViewById(R.id.ccet_commodity_count);
        }
    }

    /**
     * 页脚布局对应的ViewHolder对象
     */
    class FooterViewHolder extends BaseViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            // Writes the activity's footer fields, not fields of the holder, so those fields
            // always point at the footer view created most recently.
            initFooter(itemView);
        }
    }

    /**
     * 获取当前优惠券可用数
     */
    private void getAvailableCouponsCount() {
        // Sends the user id and the gross total before deductions. The reply updates the coupon
        // label in onRequestSuccess.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("couponsRecordInfo.userId", BaseApplication.user.getUserId());
        params.put("couponsRecordInfo.totalPrice", total);
        RequestAction.GET_COUPONS_AVAILABLE_COUNT.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_COUPONS_AVAILABLE_COUNT);
    }

    @Override
    public void onClick(View v) {
        // One bundle serves both screens opened for a result.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_order_list_general://点击生成订单
                confirmOrder();
                break;
            case R.id.rl_order_confirm_receive_time://点击选择收货时间
                getServerCurrentTime();
                break;
            case R.id.rl_order_confirm_choose_coupons://点击选择优惠券
                // Opens the coupon list with action 1 and the gross order total. The chosen coupon
                // comes back under CODE_CHOOSE_COUPONS.
                bundle.putInt("coupons_action", 1);
                bundle.putDouble("order_total", total);
                startActivityForResult(UserCouponsActivity.class, bundle, CODE_CHOOSE_COUPONS);
                break;
            case R.id.ll_order_confirm_choose_address://点击选择收货地址
                // Opens the address list in pick mode. The chosen address comes back under
                // CODE_GET_ADDRESS.
                bundle.putBoolean("isGetAddress", true);
                startActivityForResult(DeliveryAddressListActivity.class, bundle, CODE_GET_ADDRESS);
                break;
        }
    }

    /**
     * 检查收货地址后请求可用的支付方式
     */
    private void confirmOrder() {
        // An address is required before anything is sent. After that, only the pay types are
        // requested, and the order itself is placed later from the dialog.
        if (selectedAddressInfo == null) {
            showShortToast("请选择收货地址");
            return;
        }
        sendPostRequest(RequestAction.SELECT_PAY_TYPE);

    }

    private void payAccount(int payType) {
        // Points to spend, read from the footer field. It stays 0 when the field is missing or
        // empty.
        int integral = 0;//用户输入需要抵扣消费的积分
        //判断输入框是否为空
        if (etOrderConfirmScore != null && !TextUtils.isEmpty(etOrderConfirmScore.getText()))
            integral = Integer.valueOf(etOrderConfirmScore.getText().toString());
        if (integral * 0.01 > ultimaMoney)
            integral = 1;
        Map<String, Object> param = SignUtils.getParameters();
        // Order parameters: pay type, order and user ids, and the chosen address id.
        param.put("orderInsertParm.payType", payType);//设置支付方式
        param.put("orderInsertParm.orderId", confirmOrderInfo.getOrderId());
        param.put("orderInsertParm.userId", BaseApplication.user.getUserId());
        param.put("orderInsertParm.dsptId", selectedAddressInfo.getDsptId());

        // The buyer's message is sent trimmed, and only when the field exists and is not empty.
        if (etOrderConfirmMsg != null && !TextUtils.isEmpty(etOrderConfirmMsg.getText())) {
            param.put("orderInsertParm.orderDesc", etOrderConfirmMsg.getText().toString().trim());
        } else {
            LogUtils.i("控件没有实例化");
        }
        if (!TextUtils.isEmpty(receiveTime)) {
            param.put("orderInsertParm.orderPeisongTime", receiveTime);
        }
        // Coupon flag 1 with the record id when a coupon was chosen, otherwise 0.
        if (record_id > 0) {
            param.put("orderInsertParm.isUseCoupons", 1);
            param.put("orderInsertParm.couponsId", record_id);
        } else {
            param.put("orderInsertParm.isUseCoupons", 0);
        }
        // Points flag 0 with the amount when points are used, otherwise -1.
        if (integral > 0) {
            param.put("orderInsertParm.isOnIntegral", 0);
            param.put("orderInsertParm.integralPay", integral);
        } else {
            param.put("orderInsertParm.isOnIntegral", -1);
        }
        // Works on a copy so the list data keeps its trailing element. The serialised lines carry
        // the counts that CountTextWatcher wrote back into each OrderDetailVo.
        List<Object> orderDetails = new ArrayList<>();
        orderDetails.addAll(data);
        orderDetails.remove(orderDetails.size() - 1);//把最后一个底部对象移除掉
        String jsonStr = gson.toJson(orderDetails);
        param.put("orderInsertParm.orderDetailStrJson", jsonStr);
        RequestAction.REQUEST_CONFIRM_ORDER_.parameter.setParameters(param);
        sendPostRequest(RequestAction.REQUEST_CONFIRM_ORDER_);
    }

    /**
     * 获取服务器当前时间
     */
    private void getServerCurrentTime() {
        sendPostRequest(RequestAction.GET_SERVER_CURRENT_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are applied. A cancelled pick keeps the current address or coupon.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GET_ADDRESS:
                    // The picked address is stored and shown, and payAccount sends its dsptId.
                    selectedAddressInfo = data.getParcelableExtra("user_address");
                    initAddress(selectedAddressInfo);//初始化收货人地址信息
                    break;
                case CODE_CHOOSE_COUPONS:
                    CouponsInfoVo couponsInfo = data.getParcelableExtra("coupons");
                    // The label now shows the coupon in place of the usable count. Storing the id
                    // and money makes payAccount send the coupon and setTotal subtract it.
                    tvCouponsUsableCount.setText(couponsInfo.getCouponsName() + ",可抵扣" + couponsInfo.getMoney() + "元");
                    record_id = couponsInfo.getRecordId();
                    couponsDeductibleAmount = couponsInfo.getMoney();
                    setTotal();
                    break;
            }
        }
    }

    private void setTotal() {
        if (confirmOrderInfo != null) {
            // Net amount, rounded half up to cents. For example, total 100, coupon 10 and points
            // 3.50 give 86.50.
            BigDecimal bigDecimal = new BigDecimal(total - couponsDeductibleAmount - integralDeductibleAmount);
            double total = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (confirmOrderInfo.getOrderPayMin() != null) {
                // The minimum-spend discount applies only when the rule's status is 0 and the net
                // amount reaches the threshold. For example, a threshold of 50 with 5 off turns
                // 86.50 into 81.50.
                if (confirmOrderInfo.getOrderPayMin().getStatus() == 0) {
                    if (total >= confirmOrderInfo.getOrderPayMin().getTotalPay()) {
                        total -= confirmOrderInfo.getOrderPayMin().getChangeMoney();
                    }
                }
            }
            // The delivery fee applies to any status other than -1 when the amount is below the
            // threshold. For example, a threshold of 99 with an 8 fee turns 81.50 into 89.50. It
            // is skipped while the footer view is not created.
            if (confirmOrderInfo.getOrderPayAdd() == null || rl_order_confirm_receive_youfei == null) {
                if (rl_order_confirm_receive_youfei != null) {
                    rl_order_confirm_receive_youfei.setVisibility(View.GONE);
                }
            } else {
                if (confirmOrderInfo.getOrderPayAdd().getStatus() == -1) {
                    rl_order_confirm_receive_youfei.setVisibility(View.GONE);
                } else {
                    rl_order_confirm_receive_youfei.setVisibility(View.VISIBLE);
                    if (total < confirmOrderInfo.getOrderPayAdd().getTotalPay()) {
                        total += confirmOrderInfo.getOrderPayAdd().getChangeMoney();
                        tv_order_confirm_receive_youfei.setText("未满" + confirmOrderInfo.getOrderPayAdd().getTotalPay() + "加" + confirmOrderInfo.getOrderPayAdd().getChangeMoney() + "元配送费");
                    } else {
                        tv_order_confirm_receive_youfei.setText("已达到包邮价格");
                    }
                }
            }
            // This result is what the footer's free-delivery text compares against next time.
            ultimaMoney = total;
            tv_order_confirm_total.setText("合计:" + decimalFormatTow.format(ultimaMoney));
            // The points-limit label and the points field's enabled state are refreshed only once
            // the footer exists.
            if (tv_deductible_score != null) {//自有品牌积分最大可抵扣的金额
                BigDecimal bigDecimal1 = new BigDecimal(maxDeductibleAmount);//自有品牌最大可抵扣金额
                double deductibleAmount = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_deductible_score.setText(deductibleAmount + "元");
                if (maxDeductibleAmount > 0) {
                    etOrderConfirmScore.setEnabled(true);
                    etOrderConfirmScore.setHint("");
                } else {
                    etOrderConfirmScore.setEnabled(false);
                    etOrderConfirmScore.setHint("不支持积分抵扣");
                }
            }
        }
    }

    /**
     * 文本变化前发生的事情
     *
     * @param s     控件里的内容
     * @param start 开始变化的位置
     * @param count 本次变化前，内容的长度
     * @param after 变化后内容的长度
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 文本变化时发生的事情
     *
     * @param s      控件里的内容
     * @param start  开始变化的位置
     * @param before 本次变化前，内容的长度
     * @param count  变化前后，内容减短或加长的长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The deduction starts again from zero on every edit, so an empty field means no points
        // are used.
        tvScoreDeductibleCount.setText("0.0");
        integralDeductibleAmount = 0.00;
        if (!TextUtils.isEmpty(s)) {
            // Entries above the balance are clamped. For example, with a balance of 200, typing
            // 500 rewrites the field to 200, and that setText runs this method again.
            int score = Integer.valueOf(s.toString());
            if (score > confirmOrderInfo.getMyInteger()) {
                score = confirmOrderInfo.getMyInteger();
                etOrderConfirmScore.setText(score + "");
                etOrderConfirmScore.setSelection(etOrderConfirmScore.length());
            }
            // Deduction = points × rate, for example 200 × 0.01 = 2.00 after rounding.
            integralDeductibleAmount = score * confirmOrderInfo.getIntegerVsmoney();
            integralDeductibleAmount = new BigDecimal(integralDeductibleAmount)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The deduction may not exceed the items' combined dikou amount. The field is then
            // rewritten to the points that amount is worth at the rate, capped by the balance. For
            // example, at 0.01 a limit of 3.50 gives 350 points. Because this setText re-enters
            // this method, the next call computes the deduction for the rewritten value.
            if (integralDeductibleAmount > maxDeductibleAmount) {
                int integral = (int) (maxDeductibleAmount * (1 / confirmOrderInfo.getIntegerVsmoney()));
                if (integral > confirmOrderInfo.getMyInteger()) {
                    score = confirmOrderInfo.getMyInteger();
                    etOrderConfirmScore.setText(score + "");
                    etOrderConfirmScore.setSelection(etOrderConfirmScore.length());
                } else {
                    etOrderConfirmScore.setText(integral + "");
                    etOrderConfirmScore.setSelection(etOrderConfirmScore.length());
                }
            }
            // The label shows the deduction computed in this call, with two decimals.
            tvScoreDeductibleCount.setText(decimalFormatTow.format(integralDeductibleAmount));
        }
        // Recomputes the total even when the field is empty, so clearing it removes the deduction.
        setTotal();
    }

    /**
     * 文本变化后发生的事情
     *
     * @param s 控件里的内容
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    //EditText文本观察者
    class CountTextWatcher implements TextWatcher {
        /**
         * Per-row copy of unit price, stock and dikou. commodityCount is the last count this
         * watcher applied to the totals.
         */
        private double price;
        private int commodityCount, stock;//商品数量
        private double diKou;
        private OrderDetailVo orderDetail;

        public CountTextWatcher(OrderDetailVo orderDetail) {
            this.price = orderDetail.getShopPrice();
            this.commodityCount = orderDetail.getShopNum();
            this.stock = orderDetail.getYuStock();
            this.diKou = orderDetail.getShopDikou();
            this.orderDetail = orderDetail;
        }

        /**
         * 文本变化前发生的事情
         *
         * @param s     控件里的内容
         * @param start 开始变化的位置
         * @param count 本次变化前，内容的长度
         * @param after 变化后内容的长度
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 文本变化时发生的事情
         *
         * @param s      控件里的内容
         * @param start  开始变化的位置
         * @param before 本次变化前，内容的长度
         * @param count  变化前后，内容减短或加长的长度
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Changes that arrive while the list is not idle are ignored, and totals and
            // commodityCount stay as they were.
            if (!TextUtils.isEmpty(s) && recyclerViewScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                int number = Integer.valueOf(s.toString());
                // Counts above stock are treated as stock.
                if (number > stock) {
                    number = stock;
                }
                // Each change moves the sums by one unit. For example, 2 to 3 at a price of 4.50
                // with dikou 1.00 adds 4.50 to total and 1.00 to the points limit.
                if (commodityCount < number) {

                    total += price;
                    maxDeductibleAmount += diKou;
                } else if (commodityCount > number) {
                    total -= price;
                    maxDeductibleAmount -= diKou;

                    // After a decrease, points already entered above the new limit (the limit's
                    // worth in points at the rate) are cut back to that limit.
                    if (!TextUtils.isEmpty(etOrderConfirmScore.getText())) {
                        int integral = Integer.valueOf(etOrderConfirmScore.getText().toString());
                        if (integral > (maxDeductibleAmount * (1 / confirmOrderInfo.getIntegerVsmoney()))) {
                            etOrderConfirmScore.setText((int) (maxDeductibleAmount * (1 / confirmOrderInfo.getIntegerVsmoney())) + "");
                            etOrderConfirmScore.setSelection(etOrderConfirmScore.length());
                        }
                    }
                }
                // Counts the usable coupons again for the new gross total. Then the new count is
                // saved into the row's OrderDetailVo for payAccount, and the payable total is
                // recomputed.
                getAvailableCouponsCount();
                commodityCount = number;
                orderDetail.setShopNum(commodityCount);
                setTotal();
            }
        }

        /**
         * 文本变化后发生的事情
         *
         * @param s 控件里的内容
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
