/*
 * Reuses the product list's paging with the search action and a name filter. Nothing loads until
 * the search button is tapped; the tap reads the keyword and restarts from page 1.
 */
package com.seldevo.pysh.activity;

import android.view.View;
import android.widget.EditText;

import com.seldevo.pysh.R;
import com.seldevo.pysh.http.entity.RequestAction;

import java.util.Map;

/**
 * 商品搜索: the products whose names hold the keyword, paged as the product list is.
 */
public class CommoditySearchActivity extends CommodityListActivity implements View.OnClickListener {
    private EditText etKeyword;
    private String keyword;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_commodity_search);
    }

    @Override
    protected void initView() {
        // Replaces the inherited action; loadPage and onRequestSuccess both read this field.
        action = RequestAction.GET_SEARCH_COMMODITY_LIST;
        super.initView();
        setTitleText(R.string.title_commodity_search);
        // Pull-to-refresh is off, so a reload only comes from the button.
        setEnableSwipeRefresh(false);
        etKeyword = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    /**
     * Left empty so no request goes out before a keyword is entered.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        reLoad();
    }

    @Override
    public void reLoad() {
        // Read before super.reLoad so that putFilter sends the keyword just typed; an empty box
        // sends an empty string.
        keyword = etKeyword.getText().toString().trim();
        super.reLoad();
    }

    @Override
    protected void putFilter(Map<String, Object> params) {
        params.put("shopInfo.shopName", keyword);
    }
}
