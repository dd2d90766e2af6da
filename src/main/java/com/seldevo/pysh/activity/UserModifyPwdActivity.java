/*
 * Changes the logged-in user's password in two steps on one screen. The code button sends
 * GET_REGISTER_UPDATE_ID_CODE for the user's name. The submit button sends the code and the new
 * password with REQUEST_USER_UPDATE_REGISTER. Only a successful submit closes the screen; the code
 * request's success is ignored.
 */
package com.seldevo.pysh.activity;

import android.view.View;
import android.widget.EditText;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.SignUtils;

import java.util.Map;

/**
 * 修改密码: a code sent to the user's phone confirms the new password.
 */
public class UserModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etCode;
    private EditText etNewPwd;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_modify_pwd);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_activity_user_modify_pwd);
        etCode = (EditText) findViewById(R.id.et_modify_pwd_code);
        etNewPwd = (EditText) findViewById(R.id.et_modify_pwd_new);
        findViewById(R.id.btn_modify_pwd_get_code).setOnClickListener(this);
        findViewById(R.id.btn_modify_pwd_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = SignUtils.getParameters();
        // Both requests name the user from BaseApplication.user, so a user must be logged in.
        params.put("userInfo.userName", BaseApplication.user.getUserName());
        // Any click other than the code button is treated as submit.
        if (v.getId() == R.id.btn_modify_pwd_get_code) {
            RequestAction.GET_REGISTER_UPDATE_ID_CODE.parameter.setParameters(params);
            sendPostRequest(RequestAction.GET_REGISTER_UPDATE_ID_CODE);
        } else {
            params.put("userInfo.yzm", etCode.getText().toString().trim());
            // The code is trimmed, but the new password is sent as typed.
            params.put("userInfo.userPwd", etNewPwd.getText().toString());
            RequestAction.REQUEST_USER_UPDATE_REGISTER.parameter.setParameters(params);
            sendPostRequest(RequestAction.REQUEST_USER_UPDATE_REGISTER);
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case REQUEST_USER_UPDATE_REGISTER:
                finish();
                break;
        }
    }
}
