/*
 * An empty value class that declares no fields, constructors or methods.
 */
package com.seldevo.pysh.bean.user.bean.vo;

public class UserPayAccountVo {
}
