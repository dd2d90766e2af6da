/*
 * Holds a user's id, name and avatar; BaseApplication.user keeps one. userId is an Integer, so it
 * can be null, and only the avatar can be reassigned.
 */
package com.seldevo.pysh.bean.user.bean.vo;

public class UserInfoVo {

    private Integer userId;
    private String userName;
    private String userAvatar;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
