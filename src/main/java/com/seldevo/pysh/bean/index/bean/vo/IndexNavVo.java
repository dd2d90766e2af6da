package com.seldevo.pysh.bean.index.bean.vo;

import org.litepal.crud.DataSupport;

/**
 * A LitePal model holding navName, showImg and shopTypeId, each readable through a getter only.
 */
public class IndexNavVo extends DataSupport {

    private String navName;
    private String showImg;
    private int shopTypeId;

    public String getNavName() {
        return navName;
    }

    public String getShowImg() {
        return showImg;
    }

    public int getShopTypeId() {
        return shopTypeId;
    }
}
