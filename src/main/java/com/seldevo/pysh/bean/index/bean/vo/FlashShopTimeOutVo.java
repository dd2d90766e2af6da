/*
 * Holds endTime and nowTime as longs plus a list of ShopInfoVo. All three are exposed through
 * getters only, and nothing here sets them.
 */
package com.seldevo.pysh.bean.index.bean.vo;

import com.seldevo.pysh.bean.shop.bean.vo.ShopInfoVo;

import java.util.List;

public class FlashShopTimeOutVo {

    private long endTime;
    private long nowTime;
    private List<ShopInfoVo> shopInfoList;

    public long getEndTime() {
        return endTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public List<ShopInfoVo> getShopInfoList() {
        return shopInfoList;
    }
}
