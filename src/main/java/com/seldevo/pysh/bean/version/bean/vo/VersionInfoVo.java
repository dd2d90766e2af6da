/*
 * An empty value class that declares no fields, constructors or methods.
 */
package com.seldevo.pysh.bean.version.bean.vo;

public class VersionInfoVo {
}
