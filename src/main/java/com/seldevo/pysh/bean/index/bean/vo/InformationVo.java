/*
 * Holds a title and a content string, both exposed through getters only.
 */
package com.seldevo.pysh.bean.index.bean.vo;

public class InformationVo {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
