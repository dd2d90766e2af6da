/*
 * Exercises the order confirm screen against a local ShopServer, with the store's first user
 * logged in. A test first fetches the confirm info through the JappScannCodeX request, then opens
 * OrderConfirmActivityTwo with it and checks the header, goods rows, points, coupons, delivery
 * time, totals and the settle flow. The helpers text, typePoints, row, returnFrom and settle all
 * read the activity field, which only open sets, so open must come first. Tests change shop.store
 * before scanning or settling to steer what the server answers.
 */
package com.seldevo.pysh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.pysh.bean.order.bean.vo.OrderInfoVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.utils.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import payprovider.PaymentProvider;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RecyclerView only creates child views for rows that fit, so the 2400dp height lets the header,
 * both goods rows and the footer exist at once for findViewById and getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class OrderConfirmActivityTwoTest {
    private ShopServer shop;
    private OrderConfirmActivityTwo activity;

    /**
     * Each test gets its own server, whose base URL startShop puts into the request settings
     * property, and a freshly filled BaseApplication.user.
     */
    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        ShopTestSupport.logIn(shop);
    }

    /**
     * answerPaid(false) is set again so a paid answer chosen by one test does not carry into the
     * next.
     */
    @After
    public void tearDown() {
        PaymentProvider.answerPaid(false);
        shop.stop();
    }

    /** The confirm info of the stand-in's terminal order, as JappScannCodeX gets it. */
    private ConfirmOrderInfo scan() throws Exception {
        // The login screen serves only to call sendPostRequest; nothing on it is checked.
        UserLoginActivity any = Robolectric.setupActivity(UserLoginActivity.class);
        // The order number and user id are added to the base parameters from SignUtils and stored
        // on the action's shared parameter object before the request is sent.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("orderInfo.orderNo", "T20260001");
        params.put("orderInfo.userId", 1);
        RequestAction.JappScannCodeX.parameter.setParameters(params);
        // Recording starts before the send so the result cannot be posted unseen.
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        any.sendPostRequest(RequestAction.JappScannCodeX);
        return (ConfirmOrderInfo) recorder.await(RequestAction.JappScannCodeX).getResultContent();
    }

    /** Opens the screen with the info parcelled as an intent carries it. */
    private void open(ConfirmOrderInfo info) throws Exception {
        // Writing and reading through a Parcel means the screen gets a copy rebuilt by
        // ConfirmOrderInfo's own Parcelable code, so a field that code drops shows up as a
        // failure; setDataPosition(0) rewinds before reading.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(info, 0);
        parcel.setDataPosition(0);
        ConfirmOrderInfo copy = parcel.readParcelable(ConfirmOrderInfo.class.getClassLoader());
        parcel.recycle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivityTwo.class)
                .putExtra("confirmOrderInfo", copy);
        activity = Robolectric.buildActivity(OrderConfirmActivityTwo.class, intent).setup().get();
        // Setup alone may not have laid out the recycler's footer; the looper runs until the
        // coupon count view exists, failing after ten seconds.
        ShopTestSupport.idleUntil(new ShopTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.tv_coupons_usable_count) != null;
            }
        });
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void typePoints(String points) {
        ((EditText) activity.findViewById(R.id.et_order_confirm_score)).setText(points);
    }

    /**
     * Reads the inner mRecyclerView of the UltimateRecyclerView, whose children are the laid-out
     * rows; used both for this screen and for the picker screens in returnFrom.
     */
    private static ViewGroup list(Activity screen) {
        return ((UltimateRecyclerView) screen.findViewById(R.id.ultimate_recycler_view)).mRecyclerView;
    }

    /**
     * Child 0 of the list is the header, so goods row 0 is child 1.
     */
    private ViewGroup row(int index) {
        return (ViewGroup) list(activity).getChildAt(index + 1);
    }

    @Test
    public void showsHeaderRowsFooterAndTotal() throws Exception {
        open(scan());
        assertEquals("张三", text(R.id.tv_user_name));
        assertEquals("北京市朝阳区幸福路1号", text(R.id.tv_user_address));
        assertEquals("东北大米", ((TextView) row(0).findViewById(R.id.tv_commodity_name)).getText().toString());
        assertEquals("￥60.0", ((TextView) row(0).findViewById(R.id.tv_commodity_price)).getText().toString());
        assertEquals("1L/瓶", ((TextView) row(1).findViewById(R.id.tv_commodity_spec)).getText().toString());
        assertEquals("1张可用", text(R.id.tv_coupons_usable_count));
        assertEquals("1000", text(R.id.tv_my_score));
        assertEquals("1积分=0.01元", text(R.id.tv_lab_score_explain));
        // The 5.00 cap is below what the 1000-point balance is worth at this rate (10.00), so the
        // deduction limit, not the balance, bounds it here.
        assertEquals("5.00元", text(R.id.tv_deductible_score));
        assertEquals("满 80.0减8.0元", text(R.id.tv_add_money));
        assertEquals("全场满80减8", text(R.id.tv_min_money));
        assertEquals("未满99.0加6.0元配送费", text(R.id.tv_order_confirm_receive_youfei));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_order_confirm_receive_time).getVisibility());
        // 100 reaches 80: 92, under 99: plus 6
        assertEquals("合计:98.00", text(R.id.tv_order_confirm_total));
    }

    @Test
    public void pointsAreClampedToTheBalanceAndTheDikouLimit() throws Exception {
        open(scan());
        // 400 points at 0.01 each deduct 4.00, taking the total from 98.00 to 94.00.
        typePoints("400");
        assertEquals("4.00", text(R.id.tv_score_deductible_count));
        assertEquals("合计:94.00", text(R.id.tv_order_confirm_total));
        // 800 points would deduct 8.00, above the 5.00 limit, which at this rate is 500 points, so
        // the field is rewritten to 500.
        typePoints("800");
        assertEquals("500", text(R.id.et_order_confirm_score));
        assertEquals("5.00", text(R.id.tv_score_deductible_count));
        // An empty field counts as zero points; the deduction then shows as 0.0 with one decimal,
        // and the total returns to 98.00.
        typePoints("");
        assertEquals("0.0", text(R.id.tv_score_deductible_count));
        assertEquals("合计:98.00", text(R.id.tv_order_confirm_total));

        // The stepper's third child is the plus button; two taps raise the first row's quantity
        // from one to three, which lifts the limit above the balance, so 1200 typed points are cut
        // to the 1000-point balance, worth 10.00.
        View plus = ((ViewGroup) row(0).findViewById(R.id.ccet_commodity_count)).getChildAt(2);
        plus.performClick();
        plus.performClick();
        typePoints("1200");
        assertEquals("1000", text(R.id.et_order_confirm_score));
        assertEquals("10.00", text(R.id.tv_score_deductible_count));
    }

    @Test
    public void pointsAtAnotherRateAreClampedToTheDikouLimit() throws Exception {
        // At integerVsmoney 0.1 each point is worth 0.1, so the 5.00 limit is reached at 50 points
        // and 80 typed points are cut to 50; 98 minus 5 gives 93.
        shop.store.getAsJsonArray("terminalOrders").get(0).getAsJsonObject().addProperty("integerVsmoney", 0.1);
        open(scan());
        typePoints("80");
        assertEquals("50", text(R.id.et_order_confirm_score));
        assertEquals("5.00", text(R.id.tv_score_deductible_count));
        assertEquals("合计:93.00", text(R.id.tv_order_confirm_total));
    }

    @Test
    public void withoutDikouThePointsFieldIsOff() throws Exception {
        // With shopDikou set to 0 on every detail of the first terminal order before scanning, no
        // goods allow points, so the field is disabled and shows a hint.
        for (JsonElement detail : shop.store.getAsJsonArray("terminalOrders").get(0).getAsJsonObject().getAsJsonArray("orderDetailList")) {
            detail.getAsJsonObject().addProperty("shopDikou", 0);
        }
        open(scan());
        EditText score = (EditText) activity.findViewById(R.id.et_order_confirm_score);
        assertFalse(score.isEnabled());
        assertEquals("不支持积分抵扣", score.getHint().toString());
    }

    @Test
    public void stepperMovesTheTotalWithinStockAndAsksTheCouponCount() throws Exception {
        open(scan());
        ViewGroup stepper = (ViewGroup) row(0).findViewById(R.id.ccet_commodity_count);
        // One total at a time, so an answer for an older total cannot arrive last.
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        // Quantity two of the 60.0 item makes 160 in goods; 160 reaches 80 so 8 is taken off,
        // giving 152, and at 99 or more no delivery fee is added.
        stepper.getChildAt(2).performClick();
        assertEquals("合计:152.00", text(R.id.tv_order_confirm_total));
        recorder.await(RequestAction.GET_COUPONS_AVAILABLE_COUNT);
        recorder = ShopTestSupport.record();
        // Quantity three makes 220 in goods, 212 after the reduction; the larger total then counts
        // two usable coupons.
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        assertEquals("3", ((EditText) stepper.getChildAt(1)).getText().toString());
        assertEquals("合计:212.00", text(R.id.tv_order_confirm_total));
        recorder.await(RequestAction.GET_COUPONS_AVAILABLE_COUNT);
        assertEquals("2张可用", text(R.id.tv_coupons_usable_count));
        // The first child is the minus button; back at two the total returns to 152.
        stepper.getChildAt(0).performClick();
        assertEquals("2", ((EditText) stepper.getChildAt(1)).getText().toString());
        assertEquals("合计:152.00", text(R.id.tv_order_confirm_total));
    }

    /** Runs the screen the confirm screen started and hands its result back. */
    private void returnFrom(Class<? extends Activity> screen, int row) throws Exception {
        // getNextStartedActivityForResult removes the request from the queue, so each returnFrom
        // call consumes exactly one started screen.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The picker runs with the very intent the confirm screen built, so extras it passed, such
        // as the order total, reach it.
        final Activity picker = Robolectric.buildActivity(screen, started).setup().get();
        // The picker's rows arrive from the server, so the looper runs until the list has more
        // than row children.
        ShopTestSupport.idleUntil(new ShopTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list(picker).getChildCount() > row;
            }
        });
        // The tapped row must finish the picker; its result code and intent are then handed to the
        // confirm screen through receiveResult.
        list(picker).getChildAt(row).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void tappedAddressComesBackIntoTheHeader() throws Exception {
        open(scan());
        activity.findViewById(R.id.ll_order_confirm_choose_address).performClick();
        // The address in the second row of the list replaces the one that came with the scan.
        returnFrom(DeliveryAddressListActivity.class, 1);
        assertEquals("李四", text(R.id.tv_user_name));
        assertEquals("上海市浦东新区世纪大道2号", text(R.id.tv_user_address));
    }

    @Test
    public void couponAndPointsGiveTheDocumentedTotal() throws Exception {
        open(scan());
        activity.findViewById(R.id.rl_order_confirm_choose_coupons).performClick();
        // peek leaves the request queued so returnFrom can still take it; the coupon screen
        // receives the goods total of 100 before coupon and points.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(100.0, started.getDoubleExtra("order_total", 0), 0.001);
        returnFrom(UserCouponsActivity.class, 0);
        assertEquals("满50减10,可抵扣10.0元", text(R.id.tv_coupons_usable_count));
        typePoints("500");
        // goods 100, coupon 10, points 5: 85, reduction 8 at 80: 77, fee 6 under 99: 83
        assertEquals("合计:83.00", text(R.id.tv_order_confirm_total));
    }

    @Test
    public void deliveryTimePickerOffersTodaysSlotsAndTheChoiceIsSent() throws Exception {
        // fixedNow is set to today at hour 10, keeping the current minutes, before the screen asks
        // the server for its time, so the offered days and slots do not depend on when the test
        // runs.
        Calendar ten = Calendar.getInstance();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        shop.fixedNow = ten.getTimeInMillis();
        open(scan());
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity.findViewById(R.id.rl_order_confirm_receive_time).performClick();
        recorder.await(RequestAction.GET_SERVER_CURRENT_TIME);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        ViewGroup pickers = (ViewGroup) content.getChildAt(1);
        NumberPicker days = (NumberPicker) pickers.getChildAt(0);
        NumberPicker slots = (NumberPicker) pickers.getChildAt(1);
        assertEquals("今天", days.getDisplayedValues()[0]);
        assertEquals(3, days.getMaxValue() + 1);
        // At 10 o'clock the first slot offered today starts at 12:00, nine slots and three days
        // are offered, and value 1 picks the 13:00-15:00 slot.
        assertEquals("12:00-14:00", slots.getDisplayedValues()[0]);
        assertEquals(9, slots.getMaxValue() + 1);
        slots.setValue(1);
        // Clicking the popup content's first child applies the chosen day and slot to the screen.
        content.getChildAt(0).performClick();
        assertEquals("今天13:00-15:00送达", text(R.id.tv_order_confirm_receive_time));

        // The order created by settling with the second pay type must carry the same delivery time
        // text.
        OrderInfoVo order = settle(1);
        assertEquals("今天13:00-15:00送达", order.getOrderPeisongTime());
    }

    /** Taps settle, picks the pay type from the stand-in's list and waits for the order. */
    private OrderInfoVo settle(int payTypeIndex) throws Exception {
        // SELECT_PAY_TYPE must complete first, since its answer fills the dialog whose row is then
        // clicked.
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity.findViewById(R.id.btn_order_list_general).performClick();
        recorder.await(RequestAction.SELECT_PAY_TYPE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // A new recorder is needed because await unregisters the one it waited on.
        recorder = ShopTestSupport.record();
        items.performItemClick(items.getChildAt(payTypeIndex), payTypeIndex, payTypeIndex);
        // Index 3 shows a second confirmation dialog before the order is sent; the negative button
        // is pressed there and the order request is then awaited.
        if (payTypeIndex == 3) {
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        return (OrderInfoVo) recorder.await(RequestAction.REQUEST_CONFIRM_ORDER_).getResultContent();
    }

    @Test
    public void settleWithoutAnAddressAsksForOne() throws Exception {
        ConfirmOrderInfo info = scan();
        // Clearing the user description leaves the screen with no address, so settle stops at a
        // toast asking for one.
        info.setUserDspt(null);
        open(info);
        activity.findViewById(R.id.btn_order_list_general).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashOnDeliveryAsksFirstThenCloses() throws Exception {
        open(scan());
        OrderInfoVo order = settle(3);
        // Row 3 of the pay type list is stored as pay type 4, and the server keeps the unchanged
        // 98.00 as the amount to pay.
        assertEquals(4, order.getPayType());
        assertTrue(activity.isFinishing());
        JsonObject stored = shop.store.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(98.0, stored.get("orderNeedPay").getAsDouble(), 0.001);
    }

    @Test
    public void refusedOrderLetsTheUserSettleAgain() throws Exception {
        open(scan());
        typePoints("400");
        // The user's integral is zeroed in the store after 400 points were typed, so the server
        // refuses the order; the screen must show its message and give back an enabled settle
        // button with its label.
        shop.store.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("integral", 0);
        settle(1);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_order_list_general).isEnabled());
        assertEquals("结算", text(R.id.btn_order_list_general));
    }

    /**
     * Payment handling ends after further looper work, so the looper runs until the screen
     * finishes, for ten seconds at most.
     */
    private void awaitFinishing() throws Exception {
        ShopTestSupport.idleUntil(new ShopTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void onlinePaymentAnsweredPaidClosesTheScreen() throws Exception {
        // With answerPaid(true) the payment reports paid, so the screen closes with a success
        // toast and starts no other screen.
        PaymentProvider.answerPaid(true);
        open(scan());
        settle(0);
        awaitFinishing();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlinePaymentAnsweredUnpaidOpensTheOrderDetail() throws Exception {
        // Without answerPaid(true) the payment reports unpaid, so the screen opens the order
        // detail, which is built from that intent and must show the new order's number and 98.00
        // to pay.
        open(scan());
        OrderInfoVo order = settle(0);
        awaitFinishing();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity detailScreen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertEquals("订单号：" + order.getOrderNo(), ((TextView) detailScreen.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("应付：￥98.00", ((TextView) detailScreen.findViewById(R.id.tv_order_need_pay)).getText().toString());
    }
}
