/*
 * Shows one notice's title and content in the simple-detail layout, with its image hidden.
 * initData sends GET_NOTICE_LIST with the notice id from the intent, and onRequestSuccess uses the
 * first entry of the returned list.
 */
package com.seldevo.pysh.activity;

import android.view.View;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.bean.index.bean.vo.InformationVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.List;
import java.util.Map;

/**
 * 公告详情: the notice "information.informationId".
 */
public class NoticeDetailTowActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simple_detail);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_notice_detail);
        // Notices have no picture.
        findViewById(R.id.iv_detail_image).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = SignUtils.getParameters();
        // A missing extra sends id 0.
        params.put("information.informationId", getInt("information.informationId", 0));
        RequestAction.GET_NOTICE_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.GET_NOTICE_LIST);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case GET_NOTICE_LIST:
                List<?> notices = (List<?>) success.getResultContent();
                // An empty list leaves title and content blank instead of failing on get(0). Any
                // entries after the first are ignored.
                if (!notices.isEmpty()) {
                    InformationVo notice = (InformationVo) notices.get(0);
                    ((TextView) findViewById(R.id.tv_detail_title)).setText(notice.getTitle());
                    ((TextView) findViewById(R.id.tv_detail_content)).setText(notice.getContent());
                }
                break;
        }
    }
}
