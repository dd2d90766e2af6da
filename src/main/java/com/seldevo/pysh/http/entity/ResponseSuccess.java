/*
 * Extends ResponseResult without adding members, giving successful responses a distinct type.
 */
package com.seldevo.pysh.http.entity;

public class ResponseSuccess extends ResponseResult {

}
