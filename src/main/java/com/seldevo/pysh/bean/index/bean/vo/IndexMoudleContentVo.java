/*
 * A LitePal model of one product in an index module. MallIndexAdapter reads its shop id, name,
 * image and price; moudleId has no accessor.
 */
package com.seldevo.pysh.bean.index.bean.vo;

import org.litepal.crud.DataSupport;

public class IndexMoudleContentVo extends DataSupport {

    private int moudleId;
    private int shopId;
    private String shopName;
    private String showImg;
    private double showPrice;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShowImg() {
        return showImg;
    }

    public double getShowPrice() {
        return showPrice;
    }
}
