/*
 * Groups the index page's lunfan content, modules, nav entries and a FlashShopTimeOutVo. The three
 * lists have setters; shopTimeOut has only a getter. Getters return the stored list itself, so a
 * caller's edits change this object, and each value is null until set.
 */
package com.seldevo.pysh.bean.index.bean.vo;

import java.util.List;

public class IndexContentInfo {

    private List<IndexLunfanContentVo> indexLunfanContentList;
    private List<IndexMoudleVo> indexMoudleList;
    private List<IndexNavVo> indexNavList;
    private FlashShopTimeOutVo shopTimeOut;

    public List<IndexLunfanContentVo> getIndexLunfanContentList() {
        return indexLunfanContentList;
    }

    public void setIndexLunfanContentList(List<IndexLunfanContentVo> indexLunfanContentList) {
        this.indexLunfanContentList = indexLunfanContentList;
    }

    public List<IndexMoudleVo> getIndexMoudleList() {
        return indexMoudleList;
    }

    public void setIndexMoudleList(List<IndexMoudleVo> indexMoudleList) {
        this.indexMoudleList = indexMoudleList;
    }

    public List<IndexNavVo> getIndexNavList() {
        return indexNavList;
    }

    public void setIndexNavList(List<IndexNavVo> indexNavList) {
        this.indexNavList = indexNavList;
    }

    public FlashShopTimeOutVo getShopTimeOut() {
        return shopTimeOut;
    }
}
