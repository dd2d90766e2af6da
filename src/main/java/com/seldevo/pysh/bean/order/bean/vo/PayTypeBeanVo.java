/*
 * Pairs a payType string with an int payNumber, both exposed through getters only.
 */
package com.seldevo.pysh.bean.order.bean.vo;

public class PayTypeBeanVo {

    private String payType;
    private int payNumber;

    public String getPayType() {
        return payType;
    }

    public int getPayNumber() {
        return payNumber;
    }
}
