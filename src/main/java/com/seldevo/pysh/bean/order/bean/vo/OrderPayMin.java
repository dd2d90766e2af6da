/*
 * Holds a status, totalPay, changeMoney and a remark string, all read-only, and passes them
 * between components as a Parcelable.
 */
package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayMin implements Parcelable {

    private int status;
    private double totalPay;
    private double changeMoney;
    private String remark;

    public int getStatus() {
        return status;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public double getChangeMoney() {
        return changeMoney;
    }

    public String getRemark() {
        return remark;
    }

    public OrderPayMin() {
    }

    /**
     * The layout is int, double, double, string, matching writeToParcel; remark comes last and
     * must stay last on both sides. Swapping the doubles on one side only would exchange them
     * silently.
     */
    protected OrderPayMin(Parcel in) {
        this.status = in.readInt();
        this.totalPay = in.readDouble();
        this.changeMoney = in.readDouble();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeDouble(totalPay);
        dest.writeDouble(changeMoney);
        dest.writeString(remark);
    }

    public static final Creator<OrderPayMin> CREATOR = new Creator<OrderPayMin>() {
        @Override
        public OrderPayMin createFromParcel(Parcel source) {
            return new OrderPayMin(source);
        }

        @Override
        public OrderPayMin[] newArray(int size) {
            return new OrderPayMin[size];
        }
    };
}
