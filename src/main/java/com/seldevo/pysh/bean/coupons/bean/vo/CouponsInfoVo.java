/*
 * Holds a coupon record: an int recordId, a name, and two doubles, money and minPrice. All are
 * readable through getters, and the record passes between components as a Parcelable.
 */
package com.seldevo.pysh.bean.coupons.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponsInfoVo implements Parcelable {

    private int recordId;
    private String couponsName;
    private double money;
    private double minPrice;

    public int getRecordId() {
        return recordId;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public double getMoney() {
        return money;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public CouponsInfoVo() {
    }

    /**
     * Reads int, string, double, double: the same order writeToParcel writes. Swapping money and
     * minPrice on one side only would silently exchange their values.
     */
    protected CouponsInfoVo(Parcel in) {
        this.recordId = in.readInt();
        this.couponsName = in.readString();
        this.money = in.readDouble();
        this.minPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordId);
        dest.writeString(couponsName);
        dest.writeDouble(money);
        dest.writeDouble(minPrice);
    }

    /**
     * Parcel uses this static field to rebuild instances.
     */
    public static final Creator<CouponsInfoVo> CREATOR = new Creator<CouponsInfoVo>() {
        @Override
        public CouponsInfoVo createFromParcel(Parcel source) {
            return new CouponsInfoVo(source);
        }

        @Override
        public CouponsInfoVo[] newArray(int size) {
            return new CouponsInfoVo[size];
        }
    };
}
