package com.seldevo.pysh.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an unparceled instance is a fresh empty object. Any field must be written and read
 * in the same order in both places.
 */
public class UserBalanceRecordVo implements Parcelable {

    public UserBalanceRecordVo() {
    }

    protected UserBalanceRecordVo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
