/*
 * Holds a shopNum count and a double price, readable through getters only.
 */
package com.seldevo.pysh.bean.cart.bean.vo;

public class ShoppingCartVo {

    private int shopNum;
    private double price;

    public int getShopNum() {
        return shopNum;
    }

    public double getPrice() {
        return price;
    }
}
