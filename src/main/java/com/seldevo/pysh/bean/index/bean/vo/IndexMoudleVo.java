/*
 * A LitePal model of one module: an id, a name and its product list. MallIndexAdapter renders each
 * module as one row, showing only the name when the list is null.
 */
package com.seldevo.pysh.bean.index.bean.vo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class IndexMoudleVo extends DataSupport {

    private int moudleId;
    private String moudleName;
    private List<IndexMoudleContentVo> indexMoudleContentList;

    public int getMoudleId() {
        return moudleId;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public List<IndexMoudleContentVo> getIndexMoudleContentList() {
        return indexMoudleContentList;
    }

    public void setIndexMoudleContentList(List<IndexMoudleContentVo> indexMoudleContentList) {
        this.indexMoudleContentList = indexMoudleContentList;
    }
}
