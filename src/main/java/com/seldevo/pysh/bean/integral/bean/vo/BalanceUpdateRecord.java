/*
 * Holds a money amount and a list of balance record items, persisted through LitePal's DataSupport
 * base and passed between Android components as a Parcelable. Only the record list goes through
 * the parcel: writeToParcel writes it as a typed list, and the Parcel constructor, which CREATOR
 * calls when unmarshalling, rebuilds it with the item type's CREATOR.
 */
package com.seldevo.pysh.bean.integral.bean.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldevo.pysh.bean.user.bean.vo.UserBalanceRecordVo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class BalanceUpdateRecord extends DataSupport implements Parcelable{

    private Double userMoney;

    private List<UserBalanceRecordVo> userMoneyRecordList;

    public void setUserMoney(Double userMoney){
        this.userMoney = userMoney;
    }

    public void setuserMoneyRecordList(List<UserBalanceRecordVo> userMoneyRecordList){
        this.userMoneyRecordList = userMoneyRecordList;
    }

    public Double getUserMoney(){
        return this.userMoney;
    }

    public List<UserBalanceRecordVo> getuserMoneyRecordList(){
        return this.userMoneyRecordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, so the list read back is null as well, not an
        // empty list.
        dest.writeTypedList(userMoneyRecordList);
    }
    public BalanceUpdateRecord(){
        super();
    }
    protected BalanceUpdateRecord(Parcel in) {
        this.userMoneyRecordList = in.createTypedArrayList(UserBalanceRecordVo.CREATOR);
    }

    public static final Creator<BalanceUpdateRecord> CREATOR = new Creator<BalanceUpdateRecord>() {
        @Override
        public BalanceUpdateRecord createFromParcel(Parcel source) {
            return new BalanceUpdateRecord(source);
        }

        @Override
        public BalanceUpdateRecord[] newArray(int size) {
            return new BalanceUpdateRecord[size];
        }
    };
}
