/*
 * Holds a product's shopId, shopName, shopIcon and showPrice, readable through getters only.
 * FlashShopTimeOutVo keeps a list of these.
 */
package com.seldevo.pysh.bean.shop.bean.vo;

public class ShopInfoVo {

    private int shopId;
    private String shopName;
    private String shopIcon;
    private double showPrice;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public double getShowPrice() {
        return showPrice;
    }
}
