/*
 * Holds one order line and passes it between components as a Parcelable. Its values are shop id
 * and name, image, spec name, price, count, shopDikou and yuStock. Only shopNum has a setter, so
 * the count is the one value that can change after creation. orderDetailId and shopId travel
 * through the parcel without getters. The parcel layout is int, int, three strings, double, int,
 * double, int.
 */
package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailVo implements Parcelable {

    private int orderDetailId;
    private int shopId;
    private String shopName;
    private String shopImg;
    private String shopSpecName;
    private double shopPrice;
    private int shopNum;
    private double shopDikou;
    private int yuStock;

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopSpecName() {
        return shopSpecName;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public int getShopNum() {
        return shopNum;
    }

    /**
     * shopNum is written to the parcel, so a count changed here survives when the object is passed
     * on.
     */
    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public double getShopDikou() {
        return shopDikou;
    }

    public int getYuStock() {
        return yuStock;
    }

    public OrderDetailVo() {
    }

    /**
     * Must read in exactly writeToParcel's order. The three strings and the three ints are easy to
     * shuffle unnoticed, because a wrong order still reads without error.
     */
    protected OrderDetailVo(Parcel in) {
        this.orderDetailId = in.readInt();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.shopImg = in.readString();
        this.shopSpecName = in.readString();
        this.shopPrice = in.readDouble();
        this.shopNum = in.readInt();
        this.shopDikou = in.readDouble();
        this.yuStock = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderDetailId);
        dest.writeInt(shopId);
        dest.writeString(shopName);
        dest.writeString(shopImg);
        dest.writeString(shopSpecName);
        dest.writeDouble(shopPrice);
        dest.writeInt(shopNum);
        dest.writeDouble(shopDikou);
        dest.writeInt(yuStock);
    }

    public static final Creator<OrderDetailVo> CREATOR = new Creator<OrderDetailVo>() {
        @Override
        public OrderDetailVo createFromParcel(Parcel source) {
            return new OrderDetailVo(source);
        }

        @Override
        public OrderDetailVo[] newArray(int size) {
            return new OrderDetailVo[size];
        }
    };
}
