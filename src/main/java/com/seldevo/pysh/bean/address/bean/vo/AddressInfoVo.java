/*
 * Holds an address record made of an int id and four strings, read through getters, and passes it
 * between components as a Parcelable. The parcel layout is the int followed by dsptName,
 * dsptPhone, dsptArea and dsptAddress.
 */
package com.seldevo.pysh.bean.address.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfoVo implements Parcelable {

    private int dsptId;
    private String dsptName;
    private String dsptPhone;
    private String dsptArea;
    private String dsptAddress;

    public int getDsptId() {
        return dsptId;
    }

    public String getDsptName() {
        return dsptName;
    }

    public String getDsptPhone() {
        return dsptPhone;
    }

    public String getDsptArea() {
        return dsptArea;
    }

    public String getDsptAddress() {
        return dsptAddress;
    }

    public AddressInfoVo() {
    }

    /**
     * Used by CREATOR only. Reads must follow writeToParcel's order exactly; reordering either
     * side alone shifts values into the wrong fields.
     */
    protected AddressInfoVo(Parcel in) {
        this.dsptId = in.readInt();
        this.dsptName = in.readString();
        this.dsptPhone = in.readString();
        this.dsptArea = in.readString();
        this.dsptAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dsptId);
        dest.writeString(dsptName);
        dest.writeString(dsptPhone);
        dest.writeString(dsptArea);
        dest.writeString(dsptAddress);
    }

    /**
     * Parcel looks up this static field by name to rebuild instances; newArray builds typed
     * arrays.
     */
    public static final Creator<AddressInfoVo> CREATOR = new Creator<AddressInfoVo>() {
        @Override
        public AddressInfoVo createFromParcel(Parcel source) {
            return new AddressInfoVo(source);
        }

        @Override
        public AddressInfoVo[] newArray(int size) {
            return new AddressInfoVo[size];
        }
    };
}
