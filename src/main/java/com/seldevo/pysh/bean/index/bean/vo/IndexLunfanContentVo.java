/*
 * A LitePal model holding lunfanId, lunfanType, indexs, showImg and fkId; extending DataSupport
 * gives it LitePal's save and query methods. lunfanId and indexs can be set but have no getters
 * here.
 */
package com.seldevo.pysh.bean.index.bean.vo;

import org.litepal.crud.DataSupport;

public class IndexLunfanContentVo extends DataSupport {

    private int lunfanId;
    private int lunfanType;
    private int indexs;
    private String showImg;
    private int fkId;

    public void setLunfanId(int lunfanId) {
        this.lunfanId = lunfanId;
    }

    public int getLunfanType() {
        return lunfanType;
    }

    public void setLunfanType(int lunfanType) {
        this.lunfanType = lunfanType;
    }

    public void setIndexs(int indexs) {
        this.indexs = indexs;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public int getFkId() {
        return fkId;
    }

    public void setFkId(int fkId) {
        this.fkId = fkId;
    }
}
