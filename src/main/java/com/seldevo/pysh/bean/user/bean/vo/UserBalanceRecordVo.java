package com.seldevo.pysh.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBalanceRecordVo implements Parcelable {

    private double money;
    private String createTime;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public UserBalanceRecordVo() {
    }

    protected UserBalanceRecordVo(Parcel in) {
        this.money = in.readDouble();
        this.createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(money);
        dest.writeString(createTime);
    }

    public static final Creator<UserBalanceRecordVo> CREATOR = new Creator<UserBalanceRecordVo>() {
        @Override
        public UserBalanceRecordVo createFromParcel(Parcel source) {
            return new UserBalanceRecordVo(source);
        }

        @Override
        public UserBalanceRecordVo[] newArray(int size) {
            return new UserBalanceRecordVo[size];
        }
    };
}
