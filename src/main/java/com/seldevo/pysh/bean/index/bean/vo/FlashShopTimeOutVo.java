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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public List<ShopInfoVo> getShopInfoList() {
        return shopInfoList;
    }

    public void setShopInfoList(List<ShopInfoVo> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }
}
