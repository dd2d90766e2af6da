/*
 * Holds orderNo, payType, orderNeedPay, pay_from and orderPeisongTime as read-only values and
 * passes them between components as a Parcelable.
 */
package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoVo implements Parcelable {

    private String orderNo;
    private int payType;
    private double orderNeedPay;
    private int pay_from;
    private String orderPeisongTime;

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public int getPay_from() {
        return pay_from;
    }

    public String getOrderPeisongTime() {
        return orderPeisongTime;
    }

    public OrderInfoVo() {
    }

    /**
     * The layout is string, int, double, int, string. This constructor and writeToParcel must
     * change together, or fields receive each other's values.
     */
    protected OrderInfoVo(Parcel in) {
        this.orderNo = in.readString();
        this.payType = in.readInt();
        this.orderNeedPay = in.readDouble();
        this.pay_from = in.readInt();
        this.orderPeisongTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeInt(payType);
        dest.writeDouble(orderNeedPay);
        dest.writeInt(pay_from);
        dest.writeString(orderPeisongTime);
    }

    public static final Creator<OrderInfoVo> CREATOR = new Creator<OrderInfoVo>() {
        @Override
        public OrderInfoVo createFromParcel(Parcel source) {
            return new OrderInfoVo(source);
        }

        @Override
        public OrderInfoVo[] newArray(int size) {
            return new OrderInfoVo[size];
        }
    };
}
