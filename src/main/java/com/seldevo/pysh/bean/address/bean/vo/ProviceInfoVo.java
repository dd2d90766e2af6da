/*
 * Declares an empty class that has no fields or methods and holds no data.
 */
package com.seldevo.pysh.bean.address.bean.vo;

public class ProviceInfoVo {
}
