/*
 * Mall home screen: a header with an auto-turning banner, a navigation grid and a flash-sale area,
 * above a list of index modules. initView finds the header views, and initData wires the adapters,
 * then calls reLoad, which posts GET_INDEX_CONTENT. On success the response gets a placeholder
 * banner if it has none, is written to the LitePal tables and is then shown. On failure the cached
 * tables are read back instead. fillData clears and refills the shared lists data and
 * indexOptions, and onRequestCompleted notifies their adapters. The scan button opens
 * CaptureActivity, and a scanned result posts JappScannCodeX, whose response opens order
 * confirmation.
 */
package com.seldevo.pysh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.CaptureActivity;
import com.seldevo.pysh.activity.CommodityDetailActivity;
import com.seldevo.pysh.activity.CommodityListActivity;
import com.seldevo.pysh.activity.CommoditySearchActivity;
import com.seldevo.pysh.activity.FlashSalesListActivity;
import com.seldevo.pysh.activity.NoDoubleClickListener;
import com.seldevo.pysh.activity.NoticeDetailTowActivity;
import com.seldevo.pysh.activity.OrderConfirmActivityTwo;
import com.seldevo.pysh.activity.UserLoginActivity;
import com.seldevo.pysh.adapter.MallIndexAdapter;
import com.seldevo.pysh.adapter.base.BaseViewHolder;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.index.bean.vo.FlashShopTimeOutVo;
import com.seldevo.pysh.bean.index.bean.vo.IndexContentInfo;
import com.seldevo.pysh.bean.index.bean.vo.IndexLunfanContentVo;
import com.seldevo.pysh.bean.index.bean.vo.IndexMoudleContentVo;
import com.seldevo.pysh.bean.index.bean.vo.IndexMoudleVo;
import com.seldevo.pysh.bean.index.bean.vo.IndexNavVo;
import com.seldevo.pysh.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.pysh.fragment.base.BaseListFragment;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.LogUtils;
import com.seldevo.pysh.utils.SignUtils;
import com.seldevo.pysh.utils.TimeThreadUtil;
import com.seldevo.pysh.view.CircularImageView;
import com.seldevo.pysh.view.MyGridView;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * @Description: 主界面
 */
public class MallIndexFragment extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Built over the data list in initView; it is notified in onRequestCompleted after fillData
     * has refilled that list.
     */
    private MallIndexAdapter mallIndexAdapter;

    //    广播图片轮放
    private ConvenientBanner<IndexLunfanContentVo> cb_index_picture_carousel;

    /**
     * Inflated without a parent in initView and added to the list by setNormalHeader in initData;
     * the carousel, grid and flash-sale views are all looked up inside it.
     */
    private View headerView;

    //    界面搜索
    private LinearLayout llIndexSearch;

    //    活动信息
    private LinearLayout flashSaleLayout;

    /**
     * Flash-sale countdown. IndexShopTimeTask starts a new one on each fill, and onRefresh cancels
     * the current one before reloading.
     */
    private MyCountDownTimer countDownTimer;

    //    九宫格
    private MyGridView mgv_index_options;

    /**
     * Nav items behind the grid. The grid adapter and onItemClick both read it by position, so it
     * must match what the grid last drew.
     */
    private List<IndexNavVo> indexOptions = new ArrayList<>();
    private IndexOptionsAdapter indexOptionsAdapter = new IndexOptionsAdapter();
    /**
     * Modules shown in the list; fillData clears it and adds the response's module list.
     */
    private List<IndexMoudleVo> data = new ArrayList<>();

    //    活动时间
    private TextView flash_text_d;
    private TextView flash_text_h;
    private TextView flash_text_m;
    private TextView flash_text_s;

    //    活动剩余时间
    private TextView after_day_text;

    /**
     * The left, mid and right frames each show one flash-sale item; IndexShopTimeTask sets their
     * visibility from the item count.
     */
    private FrameLayout flash_frame_left;

    private FrameLayout flash_frame_mid;

    private FrameLayout flash_frame_right;

    private ImageView iv_flash_font_left;
    private ImageView iv_flash_font_mid;
    private ImageView iv_flash_font_right;
    private TextView flash_price_one;
    private TextView flash_price_tow;
    private TextView flash_price_three;

    private FlashShopTimeOutVo indexShopTimeOut;


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mall_index;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        // The data list is handed over here, before any response, and is later refilled in place
        // rather than replaced.
        mallIndexAdapter = new MallIndexAdapter(data, outMetrics, parentActivity);
        //       初始化界面
        headerView = inflate(R.layout.layout_index_header, recyclerView, false);
        //        获得搜索的总界面
        llIndexSearch = (LinearLayout) parentView
                .findViewById(R.id.ll_index_search);
        //        获得活动信息
        flashSaleLayout = (LinearLayout) headerView.findViewById(R.id.flash_sale_layout);
        // Hidden at start; fillData shows it when the index has a flash sale.
        flashSaleLayout.setVisibility(View.GONE);
        flashSaleLayout.setOnClickListener(this);
        //        获得九宫格的按钮
        mgv_index_options = (MyGridView) headerView
                .findViewById(R.id.mgv_index_options);
        recyclerView.setTransitionEffect(0);

//        获得循环图片的控件
        cb_index_picture_carousel = (ConvenientBanner) headerView
                .findViewById(R.id.cb_index_picture_carousel);
        // Auto-turns the banner every 4000 ms.
        cb_index_picture_carousel.startTurning(4000);

        // Must come after flashSaleLayout is found, because every view it looks up is inside that
        // layout.
        flashSale();

        parentView.findViewById(R.id.iv_sao).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Request code 0; onActivityResult checks only the result code and parses the
                // scanned text.
                startActivityForResult(CaptureActivity.class, 0);
            }
        });

    }

    /**
     * 初始化秒杀区域的控件
     */
    private void flashSale() {
        flash_frame_left = (FrameLayout) flashSaleLayout.findViewById(R.id.flash_frame_left);
        flash_frame_mid = (FrameLayout) flashSaleLayout.findViewById(R.id.flash_frame_mid);
        flash_frame_right = (FrameLayout) flashSaleLayout.findViewById(R.id.flash_frame_right);

        after_day_text = (TextView) flashSaleLayout.findViewById(R.id.after_day_text);
        flash_text_d = (TextView) flashSaleLayout.findViewById(R.id.flash_text_d);
        flash_text_h = (TextView) flashSaleLayout.findViewById(R.id.flash_text_h);
        flash_text_m = (TextView) flashSaleLayout.findViewById(R.id.flash_text_m);
        flash_text_s = (TextView) flashSaleLayout.findViewById(R.id.flash_text_s);

        iv_flash_font_left = (ImageView) flashSaleLayout.findViewById(R.id.iv_flash_font_left);
        iv_flash_font_mid = (ImageView) flashSaleLayout.findViewById(R.id.iv_flash_font_mid);
        iv_flash_font_right = (ImageView) flashSaleLayout.findViewById(R.id.iv_flash_font_right);

        flash_price_one = (TextView) flashSaleLayout.findViewById(R.id.flash_price_one);
        flash_price_tow = (TextView) flashSaleLayout.findViewById(R.id.flash_price_tow);
        flash_price_three = (TextView) flashSaleLayout.findViewById(R.id.flash_price_three);

    }

    /**
     * Shows up to three flash-sale items and starts the countdown. Each loop step sets all three
     * frames, so the step that runs last decides the layout. With 1 item only the left frame
     * shows. With 2 items, step 0 shows left, then step 1 adds mid. With 3 or more items all three
     * show, and items past the third are ignored. With an empty list no frame changes, but the
     * timer still starts.
     */
    private void IndexShopTimeTask(FlashShopTimeOutVo indexShopTimeOut) {
        for (int i = 0; i < indexShopTimeOut.getShopInfoList().size(); i++) {
            if (i == 0) {
                imageLoader.displayImage(indexShopTimeOut.getShopInfoList().get(0).getShopIcon(), iv_flash_font_left, BaseApplication.options);
                flash_price_one.setText("￥" + indexShopTimeOut.getShopInfoList().get(0).getShowPrice());
                flash_frame_mid.setVisibility(View.GONE);
                flash_frame_right.setVisibility(View.GONE);
                flash_frame_left.setVisibility(View.VISIBLE);

            } else if (i == 1) {
                imageLoader.displayImage(indexShopTimeOut.getShopInfoList().get(1).getShopIcon(), iv_flash_font_mid, BaseApplication.options);
                flash_price_tow.setText("￥" + indexShopTimeOut.getShopInfoList().get(1).getShowPrice());
                flash_frame_mid.setVisibility(View.VISIBLE);
                flash_frame_right.setVisibility(View.GONE);
                flash_frame_left.setVisibility(View.VISIBLE);

            } else if (i == 2) {
                imageLoader.displayImage(indexShopTimeOut.getShopInfoList().get(2).getShopIcon(), iv_flash_font_right, BaseApplication.options);
                flash_price_three.setText("￥" + indexShopTimeOut.getShopInfoList().get(2).getShowPrice());
                flash_frame_mid.setVisibility(View.VISIBLE);
                flash_frame_right.setVisibility(View.VISIBLE);
                flash_frame_left.setVisibility(View.VISIBLE);
            }
        }

        // The duration comes from the sale's end time and the now time in the same object, which
        // keeps the count tied to those values rather than the device clock; ticks come every 1000
        // ms.
        countDownTimer = new MyCountDownTimer(TimeThreadUtil.timeMS(indexShopTimeOut.getEndTime(), indexShopTimeOut.getNowTime()), 1000);
        countDownTimer.start();

    }


    @Override
    protected void initData() {
        // Adapters and listeners are set here, after initView has found every view they use.
        mgv_index_options.setAdapter(indexOptionsAdapter);
        mgv_index_options.setOnItemClickListener(this);
        setAdapter(mallIndexAdapter);
        llIndexSearch.setOnClickListener(this);
        setNormalHeader(headerView);
        //设置图片轮播
        cb_index_picture_carousel.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new ImageViewHolder();
                    }
                }, null)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // Loaded last: offline, the failure and the cache are handled inside reLoad, after the
        // adapters and the empty banner are in place.
        reLoad();
    }

    private void loadIndexData() {
        // Results return through onRequestSuccess, onRequestFailure and onRequestCompleted,
        // switched on the request action.
        sendPostRequest(RequestAction.GET_INDEX_CONTENT);
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_INDEX_CONTENT:
                // addLunFan runs before cacheData, so a response with no banners stores the
                // placeholder in place of any banners cached earlier.
                emptyLoadSuccess();
                IndexContentInfo indexContentInfo = (IndexContentInfo) success.getResultContent();
                addLunFan(indexContentInfo);
                cacheData(indexContentInfo);
                fillData(indexContentInfo);
                break;

            case JappScannCodeX:
                // The scanned order's details go to the confirmation screen under the key
                // "confirmOrderInfo".
                ConfirmOrderInfo confirmOrderInfo = (ConfirmOrderInfo) success.getResultContent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("confirmOrderInfo", confirmOrderInfo);
                startActivity(OrderConfirmActivityTwo.class, bundle);
                break;
        }
    }

    /**
     * 没有轮播数据时补一个占位项
     */
    private void addLunFan(IndexContentInfo indexContentInfo) {
        // A null or empty banner list gets one placeholder page with an empty image. Its type 10
        // matches none of the click branches (0, 1, 2) in ImageViewHolder, so tapping it opens
        // nothing.
        if (indexContentInfo.getIndexLunfanContentList() == null || indexContentInfo.getIndexLunfanContentList().size() < 1) {
            IndexLunfanContentVo indexLunfanContentVo = new IndexLunfanContentVo();
            indexLunfanContentVo.setLunfanId(1);
            indexLunfanContentVo.setLunfanType(10);
            indexLunfanContentVo.setIndexs(1);
            indexLunfanContentVo.setShowImg("");
            indexLunfanContentVo.setFkId(1);
            List<IndexLunfanContentVo> list = new ArrayList<>();
            list.add(indexLunfanContentVo);
            indexContentInfo.setIndexLunfanContentList(list);
        }
    }


    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_INDEX_CONTENT:
                // Falls back to what cacheData last stored. The empty view with a refresh button
                // appears only when getCacheData finds all three parts empty.
                IndexContentInfo indexContentInfo = getCacheData();
                if (indexContentInfo != null) {
                    emptyLoadSuccess();
                    fillData(indexContentInfo);
                } else {
                    emptyLoadFailure("您的网络状况不佳", "刷新");
                }
                break;
            case JappScannCodeX:
                // Shows the message carried by the failure.
                showShortToast(failure.getMessage());
                break;
        }
    }

    @Override
    public void onRequestCompleted(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case GET_INDEX_CONTENT:
                // Stops the pull-to-refresh animation and redraws both adapters from the lists
                // fillData refilled.
                recyclerView.mPtrFrameLayout.refreshComplete();
                mallIndexAdapter.notifyDataSetChanged();
                indexOptionsAdapter.notifyDataSetChanged();
                recyclerView.hideEmptyView();
                break;
        }
    }

    /**
     * Rebuilds an index from the LitePal tables. Banners and nav items are read whole, and each
     * module gets its contents by a moudleId query. It returns null only if all three lists are
     * null or empty. For example, no banners and no modules but 3 nav items still give an object
     * with just the nav list.
     */
    private IndexContentInfo getCacheData() {
        IndexContentInfo indexContentInfo = new IndexContentInfo();
        //设置轮播在文件
        List<IndexLunfanContentVo> indexLunfanContentVos = DataSupport.findAll(IndexLunfanContentVo.class);
//        获取到之前轮播图在文件中的的数据
        indexContentInfo.setIndexLunfanContentList(indexLunfanContentVos);
//        设置柔软在文件
        List<IndexMoudleVo> indexMoudleVos = DataSupport.findAll(IndexMoudleVo.class);
        if (indexMoudleVos != null) {
            for (IndexMoudleVo indexMoudle : indexMoudleVos) {
//                获取到类型的id
                List<IndexMoudleContentVo> moudleContentVos = DataSupport.where("moudleId=?", "" + indexMoudle.getMoudleId()).find(IndexMoudleContentVo.class);
//                将我小的内容封装到我们的moudel中
                indexMoudle.setIndexMoudleContentList(moudleContentVos);
            }
        }
        //        将之前的moudle的内容数据封装到主内容中
        indexContentInfo.setIndexMoudleList(indexMoudleVos);
//        之前缓存的九宫格的内容
        List<IndexNavVo> indexNavVos = DataSupport.findAll(IndexNavVo.class);
//       将九宫格的内容封装到我们的主内容中
        indexContentInfo.setIndexNavList(indexNavVos);
//     如果轮播图 柔软 和九宫格都是空的  则返回的时候null
        if ((indexLunfanContentVos == null || indexLunfanContentVos.size() < 1) && (indexMoudleVos == null || indexMoudleVos.size() < 1) && (indexNavVos == null || indexNavVos.size() < 1))
            indexContentInfo = null;
        return indexContentInfo;
    }

    /**
     * Each part's table is replaced only when the new list has items, deleting all rows and then
     * saving each one. A null or empty part in the response leaves the old cached rows in place.
     */
    private void cacheData(IndexContentInfo indexContentInfo) {
        if (indexContentInfo != null) {
            List<IndexLunfanContentVo> indexLunfanContentList = indexContentInfo.getIndexLunfanContentList();
            if (indexLunfanContentList != null && indexLunfanContentList.size() > 0) {
                DataSupport.deleteAll(IndexLunfanContentVo.class);
                for (IndexLunfanContentVo indexLunfanContent : indexLunfanContentList) {
                    indexLunfanContent.save();
                }
            }
            List<IndexMoudleVo> indexMoudleList = indexContentInfo.getIndexMoudleList();
            if (indexMoudleList != null && indexMoudleList.size() > 0) {
                DataSupport.deleteAll(IndexMoudleVo.class);
                // Module contents are cleared together with modules, so contents of modules
                // missing from the new response don't linger; only contents of the new modules are
                // saved again.
                DataSupport.deleteAll(IndexMoudleContentVo.class);
                for (IndexMoudleVo indexMoudle : indexMoudleList) {
                    indexMoudle.save();
                    List<IndexMoudleContentVo> indexMoudleContentList = indexMoudle.getIndexMoudleContentList();
                    if (indexMoudleContentList != null) {
                        for (IndexMoudleContentVo moudleContent : indexMoudleContentList) {
                            moudleContent.save();
                        }
                    }
                }
            }
            List<IndexNavVo> indexNavList = indexContentInfo.getIndexNavList();
            if (indexNavList != null && indexNavList.size() > 0) {
                DataSupport.deleteAll(IndexNavVo.class);
                for (IndexNavVo indexNav : indexNavList) {
                    indexNav.save();
                }
            }
        }

    }

    /**
     * Clears both lists first so that repeated loads or refreshes don't duplicate modules or nav
     * items; a null input changes nothing.
     */
    private void fillData(IndexContentInfo indexContentInfo) {
        if (indexContentInfo != null) {
            data.clear();
            indexOptions.clear();

            // Replaces the empty pages set in initData with the response's banner list.
            cb_index_picture_carousel.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new ImageViewHolder();
                        }
                    }, indexContentInfo.getIndexLunfanContentList())
                    .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected})
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            // A response without a module or nav list leaves that part empty.
            if (indexContentInfo.getIndexMoudleList() != null)
                data.addAll(indexContentInfo.getIndexMoudleList());
            // The flash-sale area shows and counts down only when the index has a flash sale.
            if (indexContentInfo.getShopTimeOut() != null) {
                flashSaleLayout.setVisibility(View.VISIBLE);
                IndexShopTimeTask(indexContentInfo.getShopTimeOut());
            } else {
                flashSaleLayout.setVisibility(View.GONE);
            }
            if (indexContentInfo.getIndexNavList() != null)
                indexOptions.addAll(indexContentInfo.getIndexNavList());
        }
    }


    @Override
    public void reLoad() {
        // Shows the loading state before posting; onRefresh skips this, as pull-to-refresh has its
        // own indicator.
        emptyLoading();
        loadIndexData();
    }

    @Override
    public void onRefresh() {
        // Cancels before reloading because fillData starts a new timer. Without this the old one
        // would keep writing to the same text views, and its onFinish would call onRefresh again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loadIndexData();
    }


    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.layout_index_product_item_tfont_left;
    }

    @Override
    protected boolean isEnableLoadMore() {
        // Load-more is off; the whole index comes from the one GET_INDEX_CONTENT request.
        return false;
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return null;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {

    }


    @Override
    public void onClick(View v) {
        // Both the search bar and the flash-sale area register this fragment as their click
        // listener; the view id picks the target.
        switch (v.getId()) {
            case R.id.ll_index_search:
                startActivity(CommoditySearchActivity.class);
                break;
            case R.id.flash_sale_layout:
                startActivity(FlashSalesListActivity.class);
                break;
        }
    }

    class IndexOptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid's size follows indexOptions.
            return indexOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return indexOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; onItemClick reads indexOptions by position, not by
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IndexOptionsAdapter.ViewHolder vh;
            // A new row is inflated only when there is none to reuse; its holder rides in the tag
            // so recycled rows skip findViewById.
            if (convertView == null) {
                vh = new IndexOptionsAdapter.ViewHolder();
                convertView = inflate(R.layout.layout_index_options_item, parent, false);
                vh.assignViews(convertView);
                convertView.setTag(vh);
            } else {
                vh = (IndexOptionsAdapter.ViewHolder) convertView.getTag();
            }
            vh.initData(position);
            return convertView;
        }

        class ViewHolder {
            CircularImageView civ_index_options_image;
            TextView tvIndexOptionsText;

            public void assignViews(View convertView) {
                // The round image in the options item layout uses the id civ_user_head_img.
                civ_index_options_image = (CircularImageView) convertView.findViewById(R.id.civ_user_head_img);
                tvIndexOptionsText = (TextView) convertView.findViewById(R.id.tv_index_options_text);
            }

            public void initData(int position) {
                IndexNavVo indexNav = indexOptions.get(position);
                String showImg = indexNav.getShowImg();
                imageLoader.displayImage(showImg, civ_index_options_image, BaseApplication.options);
                tvIndexOptionsText.setText(indexNav.getNavName());
            }
        }
    }


    /**
     * 触摸轮播图时控制下拉刷新的开关
     */
    class ImageOnTouchListener implements View.OnTouchListener {
        /**
         * Raw screen Y of the last ACTION_DOWN, the base for the move check.
         */
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A vertical drift over 10 px from the down point turns swipe refresh on, and
                    // anything smaller turns it off, so mostly sideways banner swipes don't start
                    // a pull-to-refresh. Down at 300 and move to 305 gives off; move to 320 gives
                    // on.
                    if (Math.abs(event.getRawY() - downY) > 10) {
                        setEnableSwipeRefresh(true);
                    } else {
                        setEnableSwipeRefresh(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger always turns swipe refresh back on.
                    setEnableSwipeRefresh(true);
                    break;
            }
            // Returns false so the banner paging and the image's click listener still get the
            // event.
            return false;
        }
    }

    public class ImageViewHolder implements CBPageAdapter.Holder<IndexLunfanContentVo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Each page gets its own ImageView, stretched with FIT_XY, with a touch listener that
            // works the swipe-refresh switch.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnTouchListener(new ImageOnTouchListener());


            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final IndexLunfanContentVo data) {
            // The click listener is set again on each update because the view can be rebound to
            // another position's data.
            imageLoader.displayImage(data.getShowImg(), imageView, BaseApplication.options);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int lunfanType = data.getLunfanType();
                    Bundle bundle = new Bundle();
                    // Type 0 opens a product detail, type 1 a notice detail and type 2 a commodity
                    // list, each with fkId under its own key; any other type, such as the
                    // placeholder's 10, does nothing.
                    if (lunfanType == 0) {
                        bundle.putInt("shopInfo.shopId", data.getFkId());
                        startActivity(CommodityDetailActivity.class, bundle);
                    } else if (lunfanType == 1) {
                        bundle.putInt("information.informationId", data.getFkId());
                        startActivity(NoticeDetailTowActivity.class, bundle);
                    } else if (lunfanType == 2) {
                        bundle.putInt("shopInfo.typeId", data.getFkId());
                        startActivity(CommodityListActivity.class, bundle);
                    }
                }
            });
        }
    }


    /**
     * Counts down the flash sale into the day, hour, minute and second text views and reloads the
     * index when it ends.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //  倒计时完毕时被调用
            flash_text_d.setText("00");
            flash_text_h.setText("00");
            flash_text_m.setText("00");
            flash_text_s.setText("00");
            onRefresh();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //  倒计时进行时被调用
            long[] time = TimeThreadUtil.timeDown(millisUntilFinished);
            // When the days part is 0, the day field and its label are hidden, so under a day
            // remaining only hours, minutes and seconds show; a later countdown with days shows
            // them again.
            if (time[0] == 0) {
                after_day_text.setVisibility(View.GONE);
                flash_text_d.setVisibility(View.GONE);
            } else {
                after_day_text.setVisibility(View.VISIBLE);
                flash_text_d.setVisibility(View.VISIBLE);
                flash_text_d.setText(TimeThreadUtil.integerByStr(time[0]));
            }
            flash_text_h.setText(TimeThreadUtil.integerByStr(time[1]));
            flash_text_m.setText(TimeThreadUtil.integerByStr(time[2]));
            flash_text_s.setText(TimeThreadUtil.integerByStr(time[3]));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // A grid tap opens the commodity list for that nav item's shop type, under the same key a
        // type-2 banner uses.
        bundle.putInt("shopInfo.typeId", indexOptions.get(position).getShopTypeId());
        startActivity(CommodityListActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the request code is not checked, so any successful result
        // from an activity started here comes through this path.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // With no extras, or with no logged-in user, the user is sent to the login screen
            // instead.
            if (bundle != null && BaseApplication.user != null) {
                String result = bundle.getString("result");
                // The order number is everything after the first "=": "k=123" gives "123", and
                // "k=1=2" gives "1=2".
                if (result != null && result.contains("=")) {
                    String substring = result.substring(result.indexOf("=") + 1, result.length());
                    LogUtils.d(substring);
                    // Starts from SignUtils' base parameters, adds the order number and user id,
                    // and sets them on the JappScannCodeX action before posting.
                    Map<String, Object> parameters = SignUtils.getParameters();
                    parameters.put("orderInfo.orderNo", substring);
                    parameters.put("orderInfo.userId", BaseApplication.user.getUserId());
                    RequestAction.JappScannCodeX.parameter.setParameters(parameters);
                    sendPostRequest(RequestAction.JappScannCodeX);

                } else {
                    // Text with no "=" counts as an invalid QR code.
                    showShortToast("二维码无效");
                }
            } else {
                //引导登录
                startActivity(UserLoginActivity.class);
            }

        }
    }


}
