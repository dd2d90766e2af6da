/*
 * Collects the parameters for placing an order: user, payment type, delivery address id,
 * description, delivery time, coupon and integral-deduction choices, the order lines as a JSON
 * string, timestamps and status. Apart from accessors, its only logic is Parcelable support.
 * writeToParcel writes the thirteen fields in a fixed order, and the private Parcel constructor,
 * which only CREATOR can call, reads them back in that order. Every numeric field is a boxed
 * Integer, so any of them may be null.
 */
package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class OrderInsertParm extends DataSupport implements Parcelable{

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getDsptId() {
        return dsptId;
    }

    public void setDsptId(Integer dsptId) {
        this.dsptId = dsptId;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public Integer getIsUseCoupons() {
        return isUseCoupons;
    }

    public void setIsUseCoupons(Integer isUseCoupons) {
        this.isUseCoupons = isUseCoupons;
    }

    public Integer getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(Integer couponsId) {
        this.couponsId = couponsId;
    }

    public Integer getIsOnIntegral() {
        return isOnIntegral;
    }

    public void setIsOnIntegral(Integer isOnIntegral) {
        this.isOnIntegral = isOnIntegral;
    }

    public Integer getIntegralPay() {
        return integralPay;
    }

    public void setIntegralPay(Integer integralPay) {
        this.integralPay = integralPay;
    }

    public String getOrderDetailStrJson() {
        return orderDetailStrJson;
    }

    public void setOrderDetailStrJson(String orderDetailStrJson) {
        this.orderDetailStrJson = orderDetailStrJson;
    }

    /**
     * The fields sit below their accessors, and the parcel order follows this declaration order,
     * not the accessor order.
     */
    private Integer userId; //用户ID

    private Integer payType; //支付方式

    private Integer  dsptId;  //收货地址ID

    private String  orderDesc; //订单描述

    private String orderPeisongTime;//配送时间

    private Integer isUseCoupons;//是否使用优惠券

    private Integer couponsId;   //用户优惠券id

    private Integer isOnIntegral;//是否使用积分抵现

    private Integer integralPay;//积分抵现金额

    private String orderDetailStrJson;//订单详情Json字段

    private String createTime;

    private String updateTime;

    private Integer status;

    public String getOrderPeisongTime() {
        return orderPeisongTime;
    }

    public void setOrderPeisongTime(String orderPeisongTime) {
        this.orderPeisongTime = orderPeisongTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor. A new
     * field must go in at the same spot in both, or every later field is read from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each Integer, so a null value such as an unset
        // couponsId comes back as null instead of failing on unboxing.
        dest.writeValue(this.userId);
        dest.writeValue(this.payType);
        dest.writeValue(this.dsptId);
        // writeString accepts null and readString returns it as null, so an absent description or
        // time needs no placeholder.
        dest.writeString(this.orderDesc);
        dest.writeString(this.orderPeisongTime);
        dest.writeValue(this.isUseCoupons);
        dest.writeValue(this.couponsId);
        dest.writeValue(this.isOnIntegral);
        dest.writeValue(this.integralPay);
        dest.writeString(this.orderDetailStrJson);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeValue(this.status);
    }

    /**
     * No-argument constructor for filling the parameters through setters before use.
     */
    public OrderInsertParm() {
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR.
     */
    private OrderInsertParm(Parcel in) {
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.payType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dsptId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderDesc = in.readString();
        this.orderPeisongTime= in.readString();
        this.isUseCoupons = (Integer) in.readValue(Integer.class.getClassLoader());
        this.couponsId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isOnIntegral = (Integer) in.readValue(Integer.class.getClassLoader());
        // The cast must match the Integer that writeValue stored, since readValue returns the
        // value with its recorded type.
        this.integralPay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderDetailStrJson = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<OrderInsertParm> CREATOR = new Parcelable.Creator<OrderInsertParm>() {
        @Override
        public OrderInsertParm createFromParcel(Parcel source) {
            return new OrderInsertParm(source);
        }

        @Override
        public OrderInsertParm[] newArray(int size) {
            return new OrderInsertParm[size];
        }
    };
}
