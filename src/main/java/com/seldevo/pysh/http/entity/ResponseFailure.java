/*
 * Extends ResponseResult without adding members, giving failed responses a distinct type.
 */
package com.seldevo.pysh.http.entity;

public class ResponseFailure extends ResponseResult {

}
