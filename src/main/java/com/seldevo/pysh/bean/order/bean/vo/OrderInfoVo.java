package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoVo implements Parcelable {

    private int orderId;
    private String orderNo;
    private int payType;
    private double orderNeedPay;
    private int pay_from;
    private String orderPeisongTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getOrderNeedPay() {
        return orderNeedPay;
    }

    public void setOrderNeedPay(double orderNeedPay) {
        this.orderNeedPay = orderNeedPay;
    }

    public int getPay_from() {
        return pay_from;
    }

    public void setPay_from(int pay_from) {
        this.pay_from = pay_from;
    }

    public String getOrderPeisongTime() {
        return orderPeisongTime;
    }

    public void setOrderPeisongTime(String orderPeisongTime) {
        this.orderPeisongTime = orderPeisongTime;
    }

    public OrderInfoVo() {
    }

    protected OrderInfoVo(Parcel in) {
        this.orderId = in.readInt();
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
        dest.writeInt(orderId);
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
