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

    public void setMoudleId(int moudleId) {
        this.moudleId = moudleId;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public List<IndexMoudleContentVo> getIndexMoudleContentList() {
        return indexMoudleContentList;
    }

    public void setIndexMoudleContentList(List<IndexMoudleContentVo> indexMoudleContentList) {
        this.indexMoudleContentList = indexMoudleContentList;
    }
}
