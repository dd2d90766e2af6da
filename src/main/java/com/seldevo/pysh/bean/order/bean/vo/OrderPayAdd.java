/*
 * Holds a status and two doubles, totalPay and changeMoney, all read-only, and passes them between
 * components as a Parcelable.
 */
package com.seldevo.pysh.bean.order.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayAdd implements Parcelable {

    private int status;
    private double totalPay;
    private double changeMoney;

    public int getStatus() {
        return status;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public double getChangeMoney() {
        return changeMoney;
    }

    public OrderPayAdd() {
    }

    /**
     * Reads int, double, double in writeToParcel's order. Swapping the two doubles on one side
     * only would exchange totalPay and changeMoney without any error.
     */
    protected OrderPayAdd(Parcel in) {
        this.status = in.readInt();
        this.totalPay = in.readDouble();
        this.changeMoney = in.readDouble();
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
    }

    public static final Creator<OrderPayAdd> CREATOR = new Creator<OrderPayAdd>() {
        @Override
        public OrderPayAdd createFromParcel(Parcel source) {
            return new OrderPayAdd(source);
        }

        @Override
        public OrderPayAdd[] newArray(int size) {
            return new OrderPayAdd[size];
        }
    };
}
