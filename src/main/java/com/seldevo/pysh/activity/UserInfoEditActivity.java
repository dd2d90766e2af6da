/*
 * Shows the logged-in user's name and avatar and lets them replace the avatar or open the password
 * screen. A new avatar goes from album or camera to the cropper, then back through
 * onActivityResult, which decodes the cropped file at reduced size, shows it, writes it back and
 * uploads it. On success the stored user's avatar URL is updated and RESULT_OK set. The camera
 * file name survives recreation through saved state, and no progress dialog is shown during the
 * upload.
 */
package com.seldevo.pysh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.BitmapUtil;
import com.seldevo.pysh.utils.Constans;
import com.seldevo.pysh.utils.DateUtils;
import com.seldevo.pysh.utils.DialogUtil;
import com.seldevo.pysh.utils.PickLocalImageUtils;
import com.seldevo.pysh.utils.SignUtils;
import com.seldevo.pysh.view.CircularImageView;
import com.seldevo.pysh.view.PhoneNoTextView;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心，个人信息编辑
 * 
 */
public class UserInfoEditActivity extends BaseActivity implements
		View.OnClickListener {

	private CircularImageView civUserInfoHead;
	private PhoneNoTextView tvUserInfoTel;
	private RelativeLayout rlUserInfoToModifyPwd;
	/** 拍照图片的名字 */
	private String imageFileName;
	/**
	 * Path of the cropped file from the crop step; it is overwritten with the decoded bitmap
	 * before upload.
	 */
	private String cropImagePath;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_user_info_edit);
	}

	private void assignViews() {
		civUserInfoHead = (CircularImageView) findViewById(R.id.civ_user_info_head);
		tvUserInfoTel = (PhoneNoTextView) findViewById(R.id.tv_user_info_tel);
		rlUserInfoToModifyPwd = (RelativeLayout) findViewById(R.id.rl_user_info_to_modify_pwd);
	}

	@Override
	protected void initView() {
		setTitleText(R.string.title_activity_user_info_edit);
		assignViews();
	}

	@Override
	protected void initData() {
		rlUserInfoToModifyPwd.setOnClickListener(this);
		civUserInfoHead.setOnClickListener(this);

		// With nobody logged in, the name and avatar keep the layout's content, while the click
		// listeners are still set.
		if (BaseApplication.user != null) {
			tvUserInfoTel.setText(BaseApplication.user.getUserName());
			imageLoader.displayImage(BaseApplication.user.getUserAvatar(),
					civUserInfoHead, BaseApplication.options_user_headimg);
		}
	}

	// The camera app may outlast this screen; the photo's name comes back with the screen.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageFileName", imageFileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageFileName = savedInstanceState.getString("imageFileName");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each successful step starts the next: album and camera results launch the crop, and only
		// the crop result changes the avatar.
		if (resultCode == RESULT_OK) {
			String imagePath = null;
			switch (requestCode) {
			case PickLocalImageUtils.REQUEST_ALBUM:
				// 从相册获取图片
				if (data != null) {
					Uri uri = data.getData();
					imagePath = PickLocalImageUtils.getPath(uri,
							getContentResolver());
					PickLocalImageUtils.toCrop(this, imagePath);
				} else {
					// 没有从相册获取图片
					return;
				}
				break;
			case PickLocalImageUtils.REQUEST_CAMERA:
				// 拍照获取图片
				imagePath = Constans.PHOTO_SAVE_PATH + imageFileName;
				PickLocalImageUtils.toCrop(this, imagePath);
				break;
			case PickLocalImageUtils.REQUEST_CROP:
				// 获取剪裁过后的图片
				if (data != null) {
					cropImagePath = data.getStringExtra("KEY_SAVE_IMAGE_PATH");

					// Decoded for a 100 by 100 target and then saved over the cropped file, so the
					// upload sends this decoded bitmap rather than the crop's original pixels.
					Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(
							cropImagePath, 100, 100);

					civUserInfoHead.setImageBitmap(bitmap);
					BitmapUtil.saveBitmap(bitmap, cropImagePath);

					requestModifyHeadImg(cropImagePath);
				}
				break;
			}
		}
	}

	@Override
	public void onRequestSuccess(ResponseSuccess success) {
		switch (success.getRequestAction()) {
		case REQUEST_MODIFY_USER_HEAD_IMG:
			// 修改头像成功
			BaseApplication.user.setUserAvatar(URLDecoder
					.decode((String) success.getResultContent()));

			setResult(RESULT_OK);
			break;
		}
	}

	@Override
	public void onRequestFailure(ResponseFailure failure) {
		switch (failure.getRequestAction()) {
		case REQUEST_MODIFY_USER_HEAD_IMG:
			showShortToast(failure.getMessage());
			break;
		}
	}

	private void requestModifyHeadImg(String cropImagePath) {
		Map<String, File> fileMap = new HashMap<String, File>();
		// The file goes as the avatar part and the user id is added to the base parameters from
		// SignUtils, which are set on the shared action right before the send.
		fileMap.put("avatar", new File(cropImagePath));

		Map<String, Object> params = SignUtils.getParameters();
		params.put("userInfo.userId", BaseApplication.user.getUserId());

		RequestAction.REQUEST_MODIFY_USER_HEAD_IMG.parameter
				.setParameters(params);
		sendPostRequest(fileMap, RequestAction.REQUEST_MODIFY_USER_HEAD_IMG);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.civ_user_info_head:
			// 获取图片
			DialogUtil.showItemDialog(this, "选择获取图片方式",
					getResourceStringArray(R.array.pick_image_method),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								// 从相册获取图片
								PickLocalImageUtils.toAlbum(UserInfoEditActivity.this);
								break;
							case 1:
								// 拍照获取图片
								imageFileName = DateUtils.format(
										System.currentTimeMillis(),
										"'IMG'_yyyyMMddHHmmss")
										+ ".jpg";
								PickLocalImageUtils.toCamera(
										UserInfoEditActivity.this,
										imageFileName);
								break;
							}
						}
					});
			break;
		case R.id.rl_user_info_to_modify_pwd:
			startActivity(UserModifyPwdActivity.class);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
