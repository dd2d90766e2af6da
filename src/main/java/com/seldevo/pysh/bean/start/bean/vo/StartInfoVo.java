/*
 * Declares an empty class that has no fields or methods and holds no data.
 */
package com.seldevo.pysh.bean.start.bean.vo;

public class StartInfoVo {
}
