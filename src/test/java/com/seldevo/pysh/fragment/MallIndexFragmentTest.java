/*
 * Exercises the mall index shown in MainActivity against a local test shop server. It covers
 * loading and caching the banner, nav grid and modules, offline behaviour with and without a
 * cache, the flash-sale countdown, what banners, navs and search open, and scanning a QR code to
 * an order. Each test starts the server with no user. start() builds a fresh MainActivity and
 * waits for its index request, and reload() repeats that request by pull-to-refresh or by the
 * empty view's button. Screens the index opens are built from their recorded intents by
 * openStarted, and the server's store and fixed clock are changed between steps to steer its
 * answers.
 */
package com.seldevo.pysh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.seldevo.pysh.R;
import com.seldevo.pysh.ShopTestSupport;
import com.seldevo.pysh.activity.CaptureActivity;
import com.seldevo.pysh.activity.CommodityDetailActivity;
import com.seldevo.pysh.activity.CommodityListActivity;
import com.seldevo.pysh.activity.CommoditySearchActivity;
import com.seldevo.pysh.activity.FlashSalesListActivity;
import com.seldevo.pysh.activity.MainActivity;
import com.seldevo.pysh.activity.NoticeDetailTowActivity;
import com.seldevo.pysh.activity.OrderConfirmActivityTwo;
import com.seldevo.pysh.activity.UserLoginActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.index.bean.vo.IndexContentInfo;
import com.seldevo.pysh.bean.index.bean.vo.IndexNavVo;
import com.seldevo.pysh.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseSuccess;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MallIndexFragmentTest {
    private ShopServer shop;
    private MainActivity activity;
    /**
     * The active network saved by setOnline(false) and given back by setOnline(true).
     */
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        shop = ShopTestSupport.startShop();
        BaseApplication.user = null;
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    private void start() throws Exception {
        // The recorder is made before the activity is built because MainActivity sends the index
        // request during setup.
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        recorder.await(RequestAction.GET_INDEX_CONTENT);
    }

    private MallIndexFragment fragment() {
        // The index fragment is whatever sits in the main content frame; the cast fails if another
        // page is shown there.
        return (MallIndexFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    /**
     * pull is true for pull-to-refresh through onRefresh and false for the empty view's reload
     * button, which only works while the empty view is shown.
     */
    private void reload(boolean pull) throws Exception {
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        if (pull) {
            fragment().onRefresh();
        } else {
            activity.findViewById(R.id.btn_empty_reload).performClick();
        }
        recorder.await(RequestAction.GET_INDEX_CONTENT);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ViewPager banner() {
        // The carousel view holds a ViewPager as its first child, and that pager's adapter count
        // is the number of banner pages.
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.cb_index_picture_carousel)).getChildAt(0);
    }

    private GridView navs() {
        return (GridView) activity.findViewById(R.id.mgv_index_options);
    }

    /**
     * Going offline saves the current network info and clears it, and going online restores the
     * saved value, so setOnline(false) must come first or going online also sets null.
     */
    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /** Runs the screen the index opened and waits for its request. */
    private Activity openStarted(Class<? extends Activity> screen, RequestAction action) throws Exception {
        // Takes the next started intent, checks its target and builds that screen from it; the
        // recorder comes before setup since the screen may send its request while starting, and a
        // null action skips waiting.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        if (action != null) {
            recorder.await(action);
        }
        return opened;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ViewGroup list(Activity screen) {
        // Rows are counted on the RecyclerView held inside UltimateRecyclerView.
        return ((UltimateRecyclerView) screen.findViewById(R.id.ultimate_recycler_view)).mRecyclerView;
    }

    @Test
    public void loadFillsBannerNavAndModulesAndCachesThem() throws Exception {
        start();
        // The stock store gives three banner pages and two navs, and the navs are also written to
        // the LitePal database.
        assertEquals(3, banner().getAdapter().getCount());
        assertEquals(2, navs().getChildCount());
        assertEquals("粮油", ((TextView) navs().getChildAt(0).findViewById(R.id.tv_index_options_text)).getText().toString());
        assertEquals("热销推荐", text(R.id.tv_moudle_name));
        assertEquals(2, DataSupport.findAll(IndexNavVo.class).size());

        // With the banner list emptied on the server, a pull refresh leaves a single banner page.
        shop.store.add("lunfans", new JsonArray());
        reload(true);
        assertEquals(1, banner().getAdapter().getCount());
    }

    @Test
    public void answerWithoutAModuleListStillShowsTheNav() throws Exception {
        start();
        // Builds a success answer holding only the cached nav list, with no module or banner list,
        // posts it and then the completion on EventBus with the activity's helper, and idles the
        // main looper so the subscribers run.
        IndexContentInfo info = new IndexContentInfo();
        info.setIndexNavList(DataSupport.findAll(IndexNavVo.class));
        ResponseSuccess answer = new ResponseSuccess();
        answer.setRequestAction(RequestAction.GET_INDEX_CONTENT);
        answer.setHelper(activity.helper);
        answer.setResultContent(info);
        EventBus.getDefault().post(answer);
        ResponseComplete complete = new ResponseComplete();
        complete.setRequestAction(RequestAction.GET_INDEX_CONTENT);
        complete.setHelper(activity.helper);
        EventBus.getDefault().post(complete);
        shadowOf(Looper.getMainLooper()).idle();
        // The missing banner list leaves one page, and the nav grid is still filled.
        assertEquals(1, banner().getAdapter().getCount());
        assertEquals(2, navs().getChildCount());
    }

    @Test
    public void offlineShowsTheCacheAndASectionIsReplacedOnlyWhenTheAnswerHasEntries() throws Exception {
        start();
        // An answer with an empty nav list clears the grid; the same reload made offline then
        // shows the two navs from the first load's cache, so the empty answer did not overwrite
        // it, and no empty view appears.
        shop.store.add("navs", new JsonArray());
        reload(true);
        assertEquals(0, navs().getChildCount());
        setOnline(false);
        reload(true);
        assertEquals(2, navs().getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        // A new MainActivity built while still offline shows the three cached banner pages.
        start();
        assertEquals(3, banner().getAdapter().getCount());
    }

    @Test
    public void offlineWithNothingCachedOffersARefresh() throws Exception {
        // Offline before the first load there is no cache, so the empty view offers a refresh;
        // going online and tapping it loads the index and hides the empty view.
        setOnline(false);
        start();
        assertEquals("您的网络状况不佳", text(R.id.tv_empty_hint));
        assertEquals("刷新", text(R.id.btn_empty_reload));
        setOnline(true);
        reload(false);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals(2, navs().getChildCount());
    }

    @Test
    public void flashSaleCountsDownAndRefreshesAtZero() throws Exception {
        long end = shop.store.getAsJsonObject("flashSale").get("endTime").getAsLong();
        // Sets the server clock 1 day, 2 h, 3 min, 4 s and 500 ms before the sale ends: 93,784 s ×
        // 1000 + 500 = 93,784,500 ms, which the countdown shows as 01, 02, 03, 04.
        shop.fixedNow = end - ((((1 * 24 + 2) * 60 + 3) * 60 + 4) * 1000L + 500);
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flash_sale_layout).getVisibility());
        assertEquals("￥60.0", text(R.id.flash_price_one));
        assertEquals("￥5.0", text(R.id.flash_price_three));
        assertEquals("01", text(R.id.flash_text_d));
        assertEquals("02", text(R.id.flash_text_h));
        assertEquals("03", text(R.id.flash_text_m));
        assertEquals("04", text(R.id.flash_text_s));

        activity.findViewById(R.id.flash_sale_layout).performClick();
        // The sale's list screen loads three rows.
        Activity sales = openStarted(FlashSalesListActivity.class, RequestAction.GET_FLASH_SALES_LIST);
        assertEquals(3, list(sales).getChildCount());

        // With two seconds left, the day field is hidden.
        shop.fixedNow = end - 2000;
        reload(true);
        assertEquals(View.GONE, activity.findViewById(R.id.flash_text_d).getVisibility());
        // The server now holds a next sale ending 1 day, 3 h, 4 min, 5 s and 500 ms after the
        // current end, with its clock at that end.
        long next = end + ((((1 * 24 + 3) * 60 + 4) * 60 + 5) * 1000L + 500);
        shop.store.getAsJsonObject("flashSale").addProperty("endTime", next);
        shop.fixedNow = end;
        // Three seconds of main-looper time run the two-second countdown to zero, which sends a
        // new index request; the recorder must exist before idling to catch it. Counted from the
        // old end, the answer shows 01 days and 03 hours again.
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.await(RequestAction.GET_INDEX_CONTENT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flash_text_d).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.after_day_text).getVisibility());
        assertEquals("01", text(R.id.flash_text_d));
        assertEquals("03", text(R.id.flash_text_h));
        // Once the server clock reaches the next end no sale is running, and the section is
        // hidden.
        shop.fixedNow = next;
        reload(true);
        assertEquals(View.GONE, activity.findViewById(R.id.flash_sale_layout).getVisibility());
    }

    /**
     * Jumps to a page without animation, lets the looper lay it out, then clicks the child whose
     * left edge equals the pager's scroll offset, which is the page on screen.
     */
    private void tapBanner(int page) {
        banner().setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banner().getChildCount(); i++) {
            View child = banner().getChildAt(i);
            if (child.getLeft() == banner().getScrollX()) {
                child.performClick();
            }
        }
    }

    @Test
    public void bannerTypesOpenProductNoticeListOrNothing() throws Exception {
        start();
        // Page 0 opens a product detail, page 1 a notice and page 2 a product list for type 2.
        tapBanner(0);
        Activity detail = openStarted(CommodityDetailActivity.class, RequestAction.GET_COMMODITY_DETAILS);
        assertEquals("东北大米", text(detail, R.id.tv_detail_title));
        assertEquals("￥60.0", text(detail, R.id.tv_detail_content));
        tapBanner(1);
        Activity notice = openStarted(NoticeDetailTowActivity.class, RequestAction.GET_NOTICE_LIST);
        assertEquals("开业公告", text(notice, R.id.tv_detail_title));
        tapBanner(2);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, list.getIntExtra("shopInfo.typeId", 0));

        // With no banners on the server, the page that is left opens nothing.
        shop.store.add("lunfans", new JsonArray());
        reload(true);
        tapBanner(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void navOpensTheTypesProductsPagedToTheEnd() throws Exception {
        start();
        // Tapping the first nav opens its type's product list; idleUntil runs the looper until the
        // footer says there is no more, so every page has been loaded.
        navs().performItemClick(navs().getChildAt(0), 0, 0);
        final Activity products = openStarted(CommodityListActivity.class, RequestAction.GET_COMMODITY_LIST);
        ShopTestSupport.idleUntil(new ShopTestSupport.Condition() {
            @Override
            public boolean holds() {
                return text(products, R.id.tv_load_more_hint).startsWith("没有更多了");
            }
        });
        assertEquals(View.GONE, products.findViewById(R.id.bottom_progress_bar).getVisibility());
        // Twelve rows remain once paging ends, with the bottom progress bar hidden.
        assertEquals(12, list(products).getChildCount());
    }

    @Test
    public void searchPagesTheMatchingProductsAndANewSearchStartsEmpty() throws Exception {
        // Appends four copies of the seventh stored shop entry, giving the search more entries to
        // page through.
        JsonArray shops = shop.store.getAsJsonArray("shops");
        for (int i = 0; i < 4; i++) {
            shops.add(shops.get(6));
        }
        start();
        activity.findViewById(R.id.ll_index_search).performClick();
        // No action is awaited because none is expected when the search screen opens.
        final Activity search = openStarted(CommoditySearchActivity.class, null);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("杂粮");
        search.findViewById(R.id.btn_search).performClick();
        ShopTestSupport.idleUntil(new ShopTestSupport.Condition() {
            @Override
            public boolean holds() {
                return text(search, R.id.tv_load_more_hint).startsWith("没有更多了");
            }
        });
        assertEquals(12, list(search).getChildCount());

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("咖啡");
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        search.findViewById(R.id.btn_search).performClick();
        recorder.await(RequestAction.GET_SEARCH_COMMODITY_LIST);
        assertEquals(1, list(search).getChildCount());
    }

    /**
     * Scans a code holding text on a freshly started index: the camera app hands back its
     * picture.
     */
    private void scan(String code) throws Exception {
        // Each scan starts a new MainActivity, so activity points at that instance afterwards.
        start();
        activity.findViewById(R.id.iv_sao).performClick();
        Intent toCapture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, toCapture).setup().get();
        // CaptureActivity starts the camera for result, and its answer is built below.
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        // Draws the encoded text as a 200 by 200 black-on-white bitmap, one pixel per matrix cell,
        // and returns it as the camera's data extra.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The capture screen finishes after reading the code, and its result is forwarded by hand
        // to the index that opened it.
        assertTrue(capture.isFinishing());
        shadowOf(activity).receiveResult(toCapture, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void scanOpensTheOrderConfirmForAKnownOrder() throws Exception {
        // Logged in, a code carrying a known order number leads to the scan request and then to
        // the order confirmation for order 1001.
        ShopTestSupport.logIn(shop);
        scan("http://shop/terminal?orderNo=T20260001");
        ShopTestSupport.Recorder recorder = ShopTestSupport.record();
        recorder.await(RequestAction.JappScannCodeX);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivityTwo.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1001, ((ConfirmOrderInfo) confirm.getParcelableExtra("confirmOrderInfo")).getOrderId());

        // An unknown order number gets the server's toast, while text without an order number is
        // rejected with a toast and no scan request is awaited.
        scan("orderNo=X1");
        recorder = ShopTestSupport.record();
        recorder.await(RequestAction.JappScannCodeX);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        scan("no order here");
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithoutLoginOpensTheLogin() throws Exception {
        // With no user, the scan opens the login screen instead.
        scan("orderNo=T20260001");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
