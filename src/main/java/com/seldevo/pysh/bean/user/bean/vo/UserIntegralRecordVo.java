package com.seldevo.pysh.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserIntegralRecordVo implements Parcelable {

    private int integral;
    private String createTime;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public UserIntegralRecordVo() {
    }

    protected UserIntegralRecordVo(Parcel in) {
        this.integral = in.readInt();
        this.createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(integral);
        dest.writeString(createTime);
    }

    public static final Creator<UserIntegralRecordVo> CREATOR = new Creator<UserIntegralRecordVo>() {
        @Override
        public UserIntegralRecordVo createFromParcel(Parcel source) {
            return new UserIntegralRecordVo(source);
        }

        @Override
        public UserIntegralRecordVo[] newArray(int size) {
            return new UserIntegralRecordVo[size];
        }
    };
}
