package com.seldevo.pysh.bean.index.bean.vo;

import org.litepal.crud.DataSupport;

public class IndexNavVo extends DataSupport {

    private int navId;
    private String navName;
    private String showImg;
    private int shopTypeId;

    public int getNavId() {
        return navId;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public int getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(int shopTypeId) {
        this.shopTypeId = shopTypeId;
    }
}
