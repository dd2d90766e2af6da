/*
 * Logs in with the phone and password fields. A tap on the login button sends REQUEST_USER_LOGIN.
 * On success, the returned user is stored in BaseApplication.user, which other screens read for
 * the user id and name, and the screen closes with RESULT_OK.
 */
package com.seldevo.pysh.activity;

import android.view.View;
import android.widget.EditText;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.bean.user.bean.vo.UserInfoVo;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.Map;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etLoginPhone;
    private EditText etLoginPwd;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_login);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_activity_user_login);
        etLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        etLoginPwd = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = SignUtils.getParameters();
        // The phone is trimmed but the password is sent exactly as typed, so spaces in it count.
        params.put("userInfo.userName", etLoginPhone.getText().toString().trim());
        params.put("userInfo.userPwd", etLoginPwd.getText().toString());
        RequestAction.REQUEST_USER_LOGIN.parameter.setParameters(params);
        sendPostRequest(RequestAction.REQUEST_USER_LOGIN);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case REQUEST_USER_LOGIN:
                // Set before finish, so screens that resume afterwards already see the user.
                BaseApplication.user = (UserInfoVo) success.getResultContent();
                // Failures reach only the empty default onRequestFailure, so after a failed login
                // the screen stays open.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
