/*
 * Loads and shows one product's detail. initData sends GET_COMMODITY_DETAILS for the shop id
 * passed in the intent. When the response comes back through BaseActivity's event hooks,
 * onRequestSuccess fills the shared simple-detail layout with the product's picture, name and
 * price.
 */
package com.seldevo.pysh.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.Map;

/**
 * 商品详情: the product "shopInfo.shopId".
 */
public class CommodityDetailActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simple_detail);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_commodity_detail);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = SignUtils.getParameters();
        // A missing extra sends id 0.
        params.put("shopInfo.shopId", getInt("shopInfo.shopId", 0));
        // The parameters are stored on the shared RequestAction constant, so they must be set
        // right before the send that reads them.
        RequestAction.GET_COMMODITY_DETAILS.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_COMMODITY_DETAILS);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_COMMODITY_DETAILS:
                // The result content for this action is cast to ShopInfoVo, so any other type
                // would fail here.
                ShopInfoVo shopInfo = (ShopInfoVo) success.getResultContent();
                imageLoader.displayImage(shopInfo.getShopIcon(), (ImageView) findViewById(R.id.iv_detail_image), BaseApplication.options);
                ((TextView) findViewById(R.id.tv_detail_title)).setText(shopInfo.getShopName());
                ((TextView) findViewById(R.id.tv_detail_content)).setText("￥" + shopInfo.getShowPrice());
                break;
        }
    }
}
