/*
 * Extends ResponseResult without adding members, giving completed responses their own type.
 */
package com.seldevo.pysh.http.entity;

public class ResponseComplete extends ResponseResult {

}
