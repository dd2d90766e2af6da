package com.seldevo.pysh.activity;

import android.view.View;
import android.widget.EditText;

import com.seldevo.pysh.R;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 商品搜索: the products whose names hold the keyword.
 */
public class CommoditySearchActivity extends ShopListActivity implements View.OnClickListener {
    private EditText etKeyword;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_search);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_commodity_search);
        setEnableSwipeRefresh(false);
        etKeyword = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        reLoad();
    }

    @Override
    public void reLoad() {
        emptyLoading();
        Map<String, Object> params = SignUtils.getParameters();
        params.put("shopInfo.shopName", etKeyword.getText().toString().trim());
        params.put("page", 1);
        params.put("rows", CommodityListActivity.PAGE_SIZE);
        RequestAction.GET_SEARCH_COMMODITY_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_SEARCH_COMMODITY_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_SEARCH_COMMODITY_LIST:
                showRows((List<?>) success.getResultContent());
                break;
        }
    }
}
