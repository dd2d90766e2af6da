/*
 * Shows the current flash-sale products using ShopListActivity's rows. reLoad sends
 * GET_FLASH_SALES_LIST, and the product list inside the response is shown.
 */
package com.seldevo.pysh.activity;

import com.seldevo.pysh.R;
import com.seldevo.pysh.bean.index.bean.vo.FlashShopTimeOutVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;

/**
 * 限时抢购: the products of the running flash sale.
 */
public class FlashSalesListActivity extends ShopListActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_flash_sales);
    }

    @Override
    public void reLoad() {
        emptyLoading();
        sendPostRequest(RequestAction.GET_FLASH_SALES_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_FLASH_SALES_LIST:
                // The result is a FlashShopTimeOutVo wrapper; only its product list becomes rows.
                showRows(((FlashShopTimeOutVo) success.getResultContent()).getShopInfoList());
                break;
        }
    }
}
