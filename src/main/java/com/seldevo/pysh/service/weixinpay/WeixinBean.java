/*
 * An empty bean class that declares no fields, constructors or methods.
 */
package com.seldevo.pysh.service.weixinpay;

public class WeixinBean {
}
