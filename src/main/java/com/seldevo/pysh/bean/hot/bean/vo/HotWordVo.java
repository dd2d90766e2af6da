/*
 * Declares an empty class that has no fields or methods and holds no data.
 */
package com.seldevo.pysh.bean.hot.bean.vo;

public class HotWordVo {
}
