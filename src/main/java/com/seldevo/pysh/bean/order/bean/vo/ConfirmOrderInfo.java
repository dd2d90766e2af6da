/*
 * Carries an order being confirmed: its line items, coupon count, integral-to-cash figures,
 * delivery address, timestamps, status and the two payment page objects. Apart from getters and
 * setters, its only logic is serialisation. writeToParcel lays the fields out in a fixed order,
 * and the Parcel constructor, called through CREATOR, reads them back in that same order. The
 * address, payment page and line item objects travel through their own Parcelable implementations.
 */
package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevo.pysh.bean.address.bean.vo.AddressInfoVo;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Confirm-order data, stored through LitePal and parcelled, orderPayAdd and orderPayMin
 * included.
 */
public class ConfirmOrderInfo extends DataSupport implements Parcelable {

    private int orderId;//订单id


    private List<OrderDetailVo> orderDetailList; //所有订单

    private Integer couponsCount;//优惠券数量

    private Integer isInteger;//是否积分抵现

    private Integer myInteger;  //我的积分

    private Double integerVsmoney;//积分对应现金

    private AddressInfoVo userDspt;   //用户地址

    private String createTime;

    private String updateTime;

    private Integer status;

    private OrderPayAdd orderPayAdd;//确认支付页面信息

    public OrderPayMin getOrderPayMin() {
        return orderPayMin;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderPayMin(OrderPayMin orderPayMin) {
        this.orderPayMin = orderPayMin;
    }

    /**
     * Declared among the accessors, but it is written and read like any other field, as the last
     * entry in the parcel.
     */
    private OrderPayMin orderPayMin;//支付回调成功后页面信息

    public OrderPayAdd getOrderPayAdd() {
        return orderPayAdd;
    }

    public void setOrderPayAdd(OrderPayAdd orderPayAdd) {
        this.orderPayAdd = orderPayAdd;
    }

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

    public List<OrderDetailVo> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetailVo> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public Integer getCouponsCount() {
        return couponsCount;
    }

    public void setCouponsCount(Integer couponsCount) {
        this.couponsCount = couponsCount;
    }

    public Integer getIsInteger() {
        return isInteger;
    }

    public void setIsInteger(Integer isInteger) {
        this.isInteger = isInteger;
    }

    public Integer getMyInteger() {
        return myInteger;
    }

    public void setMyInteger(Integer myInteger) {
        this.myInteger = myInteger;
    }

    public Double getIntegerVsmoney() {
        return integerVsmoney;
    }

    public void setIntegerVsmoney(Double integerVsmoney) {
        this.integerVsmoney = integerVsmoney;
    }

    public AddressInfoVo getUserDspt() {
        return userDspt;
    }

    public void setUserDspt(AddressInfoVo userDspt) {
        this.userDspt = userDspt;
    }

    /**
     * Public no-argument constructor for building an instance field by field; the Parcel
     * constructor is used by CREATOR.
     */
    public ConfirmOrderInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. It differs from the declaration order (orderId
     * comes after status), and the Parcel constructor must mirror it exactly, or each later read
     * picks up another field's bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(orderDetailList);
        // writeValue tags each boxed value with its type, so a null Integer or Double survives the
        // trip. For example, a null status is written as the null tag and readValue returns null,
        // whereas writeInt would unbox it and throw NullPointerException.
        dest.writeValue(couponsCount);
        dest.writeValue(isInteger);
        dest.writeValue(myInteger);
        dest.writeValue(integerVsmoney);
        dest.writeParcelable(userDspt, flags);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeValue(status);
        // orderId is a primitive int, so writeInt is enough, and an unset id arrives as 0.
        dest.writeInt(orderId);
        // writeParcelable writes a null marker for a missing object, so readParcelable returns
        // null for it.
        dest.writeParcelable(orderPayAdd, flags);
        dest.writeParcelable(orderPayMin, flags);
    }

    protected ConfirmOrderInfo(Parcel in) {
        this.orderDetailList = in.createTypedArrayList(OrderDetailVo.CREATOR);
        // readValue returns Object, so each boxed field is cast back to the type that writeValue
        // recorded.
        this.couponsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isInteger = (Integer) in.readValue(Integer.class.getClassLoader());
        this.myInteger = (Integer) in.readValue(Integer.class.getClassLoader());
        this.integerVsmoney = (Double) in.readValue(Double.class.getClassLoader());
        this.userDspt = in.readParcelable(AddressInfoVo.class.getClassLoader());
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderId = in.readInt();
        this.orderPayAdd = in.readParcelable(OrderPayAdd.class.getClassLoader());
        this.orderPayMin = in.readParcelable(OrderPayMin.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ConfirmOrderInfo> CREATOR = new Parcelable.Creator<ConfirmOrderInfo>() {
        @Override
        public ConfirmOrderInfo createFromParcel(Parcel source) {
            return new ConfirmOrderInfo(source);
        }

        @Override
        public ConfirmOrderInfo[] newArray(int size) {
            return new ConfirmOrderInfo[size];
        }
    };
}
