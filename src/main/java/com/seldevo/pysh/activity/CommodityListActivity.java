/*
 * Pages through a product list. reLoad resets the page count to 0, clears the rows and loads the
 * first page. Each load-more call from the footer sends the next page (page + 1, PAGE_SIZE rows)
 * with the filter that putFilter adds. Each success for this screen's action counts one more page
 * loaded and appends its rows. Subclasses change the action and the filter.
 */
package com.seldevo.pysh.activity;

import com.seldevo.pysh.R;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 商品列表: the products of the type "shopInfo.typeId", a page at a time as the list reaches its
 * load-more footer.
 */
public class CommodityListActivity extends ShopListActivity {
    /**
     * Rows asked for per page.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Pages loaded so far. The next request asks for page + 1, so server pages are numbered from
     * 1.
     */
    private int page;
    /** The list's action; search sends its own. */
    protected RequestAction action = RequestAction.GET_COMMODITY_LIST;

    @Override
    protected void initView() {
        super.initView();
        setTitleText(R.string.title_commodity_list);
    }

    @Override
    public void reLoad() {
        page = 0;
        data.clear();
        notifyDataChange();
        // Marks the list as not at its last page, so load-more can fire again after a reset.
        helper.setIsMaxPage(false);
        emptyLoading();
        loadPage();
    }

    @Override
    protected void onLoadMore(int itemsCount, int maxLastVisiblePosition) {
        loadPage();
    }

    private void loadPage() {
        Map<String, Object> params = SignUtils.getParameters();
        putFilter(params);
        // With page at 0 this sends page 1; after two successes it sends page 3.
        params.put("page", page + 1);
        params.put("rows", PAGE_SIZE);
        action.parameter.setParameters(params);
        sendPostRequest(action);
    }

    /** Which products: those of the type "shopInfo.typeId". */
    protected void putFilter(Map<String, Object> params) {
        params.put("shopInfo.typeId", getInt("shopInfo.typeId", 0));
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // Compares with the field rather than a fixed constant, so the search subclass's own
        // action is accepted too.
        if (success.getRequestAction() == action) {
            // The counter moves on only after a success, so a failed page is asked for again on
            // the next load-more.
            page++;
            data.addAll((List<?>) success.getResultContent());
            notifyDataChange();
        }
    }

    @Override
    protected boolean isEnableLoadMore() {
        return true;
    }
}
