/*
 * Sends free-text feedback, with the user id when someone is logged in, and shows the server's
 * reply as a toast. Views are bound and listeners set in initView, afterTextChanged gates the
 * submit button, and the request callbacks close the progress dialog after the reply and clear the
 * text on success.
 */
package com.seldevo.pysh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.ProgressDialogUtils;
import com.seldevo.pysh.utils.SignUtils;

import java.util.Map;

/**
 * 意见反馈
 * 
 */
public class UserFeedbackActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	/** 反馈文字的输入框 */
	private EditText etCommentContent;
	/** 提交反馈按钮 */
	private Button btnSubmitComment;
	/** 反馈内容的 字数 */
	private TextView tvCommentContentCount;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_user_feedback);
	}

	private void assignViews() {
		etCommentContent = (EditText) findViewById(R.id.et_feedback_content);
		tvCommentContentCount = (TextView) findViewById(R.id.tv_feedback_content_count);
		btnSubmitComment = (Button) findViewById(R.id.btn_submit_feedback);

		// Listeners are attached as soon as the views are found, which leaves initData with
		// nothing to do.
		btnSubmitComment.setOnClickListener(this);
		etCommentContent.addTextChangedListener(this);
	}

	@Override
	protected void initView() {
		setTitleText(R.string.title_activity_user_feedback);
		assignViews();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit_feedback:
			// 提交反馈
			submitFeedback();
			break;
		}
	}

	/**
	 * The text is trimmed before sending; the button is enabled only when trimmed text remains.
	 */
	private void submitFeedback() {
		ProgressDialogUtils.showProgressDialog(this, "正在提交反馈...");
		String feedbackContent = etCommentContent.getText().toString().trim();

		Map<String, Object> params = SignUtils.getParameters();
		params.put("feedBack.content", feedbackContent);
		// Guests can send feedback; for them feedBack.userId is left out.
		if (BaseApplication.user != null) {
			params.put("feedBack.userId", BaseApplication.user.getUserId());
		}

		// The parameters live on the shared action object, so they are set immediately before the
		// send.
		RequestAction.SUBMIT_USER_FEEDBACK.parameter.setParameters(params);
		sendPostRequest(RequestAction.SUBMIT_USER_FEEDBACK);
	}

	@Override
	public void onRequestSuccess(ResponseSuccess success) {
		switch (success.getRequestAction()) {
		case SUBMIT_USER_FEEDBACK:
			// 提交反馈成功
			showShortToast((String) success.getResultContent());
			// Clearing the field fires afterTextChanged, which resets the counter to 0/500 and
			// disables the button.
			etCommentContent.setText("");
			break;
		}
	}

	@Override
	public void onRequestFailure(ResponseFailure failure) {
		switch (failure.getRequestAction()) {
		case SUBMIT_USER_FEEDBACK:
			showShortToast(failure.getMessage());
			break;
		}
	}

	@Override
	public void onRequestCompleted(ResponseComplete complete) {
		switch (complete.getRequestAction()) {
		case SUBMIT_USER_FEEDBACK:
			// Runs after success or failure, so the dialog opened in submitFeedback closes either
			// way.
			ProgressDialogUtils.closeProgressDialog(this);
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = etCommentContent.length();
		// The counter uses the raw length while enabling uses the trimmed text: three spaces show
		// 3/500 with the button off.
		tvCommentContentCount.setText(length + "/500");

		btnSubmitComment.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
