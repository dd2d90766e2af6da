/*
 * Holds an integral amount and a list of integral record items, persisted through LitePal's
 * DataSupport base and passed between Android components as a Parcelable. Only the record list is
 * written to and read from the parcel, and the one constructor declared takes a Parcel and is
 * reached through CREATOR.
 */
package com.seldevo.pysh.bean.integral.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevo.pysh.bean.user.bean.vo.UserIntegralRecordVo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class IntegralUpdateRecord extends DataSupport implements Parcelable{

    private Double userIntegral;

    private List<UserIntegralRecordVo> userIntegralRecordList;

    public void setuserIntegral(Double userIntegral){
        this.userIntegral = userIntegral;
    }

    public void setuserIntegralRecordList(List<UserIntegralRecordVo> userIntegralRecordList){
        this.userIntegralRecordList = userIntegralRecordList;
    }

    public Double getuserIntegral(){
        return this.userIntegral;
    }

    public List<UserIntegralRecordVo> getUserIntegralRecordList(){
        return this.userIntegralRecordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(userIntegralRecordList);
    }

    protected IntegralUpdateRecord(Parcel in) {
        // Must read exactly what writeToParcel wrote; the item type's CREATOR builds each element,
        // and a list written as null comes back as null.
        this.userIntegralRecordList = in.createTypedArrayList(UserIntegralRecordVo.CREATOR);
    }

    public static final Creator<IntegralUpdateRecord> CREATOR = new Creator<IntegralUpdateRecord>() {
        @Override
        public IntegralUpdateRecord createFromParcel(Parcel source) {
            return new IntegralUpdateRecord(source);
        }

        @Override
        public IntegralUpdateRecord[] newArray(int size) {
            return new IntegralUpdateRecord[size];
        }
    };
}
