package com.seldevo.pysh.bean.user.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable that carries no state: both parcel methods are empty, so every instance rebuilt
 * from a parcel is a new empty object. A field added here must be written and read in the same
 * order.
 */
public class UserIntegralRecordVo implements Parcelable {

    public UserIntegralRecordVo() {
    }

    protected UserIntegralRecordVo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
