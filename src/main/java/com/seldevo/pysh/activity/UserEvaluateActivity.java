/*
 * Collects a star rating, comment text whose length is shown against 140, and up to four photos
 * for one order item, then posts them as a comment with the photos sent as file parts. The order,
 * shop and order-detail ids arrive as extras in initView. Photos come from the album or camera
 * through onActivityResult into handleCommentImage, which keeps imagePaths and the thumbnail row
 * in step, and DelCommentImage undoes both. afterTextChanged gates the submit button, and the
 * request callbacks close the progress dialog and, on success, return RESULT_OK and finish.
 */
package com.seldevo.pysh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.application.BaseApplication;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.utils.Constans;
import com.seldevo.pysh.utils.DateUtils;
import com.seldevo.pysh.utils.DialogUtil;
import com.seldevo.pysh.utils.ImageCompressUtil;
import com.seldevo.pysh.utils.ImageSpinUtil;
import com.seldevo.pysh.utils.PickLocalImageUtils;
import com.seldevo.pysh.utils.ProgressDialogUtils;
import com.seldevo.pysh.utils.SignUtils;
import com.seldevo.pysh.utils.ViewCreator;
import com.seldevo.pysh.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价活动
 * 
 */
public class UserEvaluateActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	/** 评价评分 */
	private RatingBar rtb_comment_score;
	/** 评价文字的输入框 */
	private EditText et_comment_content;
	/** 发表评价按钮 */
	private Button btn_submit_comment;
	/** 图片 流式布局 */
	private FlowLayout fl_comment_images;
	/** 获取图片按钮 */
	private ImageButton ib_comment_get_picture;
	/** 添加几张评价图片 */
	private TextView tv_comment_image_count;
	/** 评论内容的 字数 */
	private TextView tv_comment_content_count;
	/** 订单id */
	private int orderId;

	/**
	 * Like orderId, read from the launching extras with 0 when absent, and sent unchanged in the
	 * comment parameters.
	 */
	private int shopId;
	private int orderDetailId;

	/** 拍照图片的名字 */
	private String imageFileName;
	/** 图片的本地路径 */
	private List<String> imagePaths;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_user_evaluate);
	}

	@Override
	protected void initView() {
		setTitleText(R.string.title_activity_commodity_comment);

		// A missing extra falls back to 0, and nothing here rejects a 0 id, so it is sent as is.
		orderId = getInt("orderId", 0);
		shopId = getInt("shopId", 0);
		orderDetailId = getInt("orderDetailId", 0);
		et_comment_content = (EditText) findViewById(R.id.et_comment_content);
		ib_comment_get_picture = (ImageButton) findViewById(R.id.ib_comment_get_picture);
		rtb_comment_score = (RatingBar) findViewById(R.id.rtb_comment_score);
		btn_submit_comment = (Button) findViewById(R.id.btn_submit_comment);
		fl_comment_images = (FlowLayout) findViewById(R.id.fl_comment_images);
		tv_comment_image_count = (TextView) findViewById(R.id.tv_comment_image_count);
		tv_comment_content_count = (TextView) findViewById(R.id.tv_comment_content_count);
	}

	@Override
	protected void initData() {

		ib_comment_get_picture.setOnClickListener(this);
		btn_submit_comment.setOnClickListener(this);
		// The counter and the button's enabled state change only on edits, so before the first
		// keystroke they keep the layout's initial state.
		et_comment_content.addTextChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// On a recreated screen this runs before onActivityResult, so the camera path built there
		// uses the restored name.
		imageFileName = savedInstanceState.getString("imageFileName");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_comment_get_picture:
			// 获取图片
			DialogUtil.showItemDialog(this, "选择获取图片方式",
					getResourceStringArray(R.array.pick_image_method),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the item index in the pick_image_method array: 0 opens the
							// album, 1 the camera, and any other index does nothing.
							switch (which) {
							case 0:
								// 从相册获取图片
								PickLocalImageUtils.toAlbum(UserEvaluateActivity.this);
								break;
							case 1:
								// 拍照获取图片
								imageFileName = DateUtils.format(
										System.currentTimeMillis(),
										"'IMG'_yyyyMMddHHmmss")
										+ ".jpg";
								PickLocalImageUtils.toCamera(
										UserEvaluateActivity.this, imageFileName);
								break;
							}
						}
					});

			break;
		case R.id.btn_submit_comment:
			// 提交评论
			try {
				submitComment();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// No request went out, so nothing else closes the dialog.
				ProgressDialogUtils.closeProgressDialog(this);
			}
			break;
		}
	}

	/**
	 * The progress dialog is closed in onRequestCompleted for this action, or by onClick when a
	 * picked file is gone.
	 */
	private void submitComment() throws FileNotFoundException {
		// Shown before the image loop below, so it stays up while the photos are processed.
		ProgressDialogUtils.showProgressDialog(this, "正在提交中...");
		String comment = et_comment_content.getText().toString();

		Map<String, Object> params = SignUtils.getParameters();

		params.put("shopComment.shopId", shopId);
		params.put("shopComment.userId", BaseApplication.user.getUserId());
		params.put("shopComment.orderId", orderId);
		params.put("shopComment.orderDetailId", orderDetailId);
		// The float from getRating is sent as is.
		params.put("shopComment.commentLv", rtb_comment_score.getRating());
		params.put("shopComment.commentCon", comment);

		// 上传图片
		Map<String, File> fileMap = null;
		if (imagePaths != null && imagePaths.size() > 0) {
			fileMap = new HashMap<String, File>();
			File[] files = new File[imagePaths.size()];
			for (int i = 0; i < imagePaths.size(); i++) {
				// Each path goes through both helpers before its File is built, so whatever they
				// do to the file on disk is done before the upload.
				ImageCompressUtil.setImageFile(imagePaths.get(i));
				ImageSpinUtil.imageSpinUtil(imagePaths.get(i));
				files[i] = new File(imagePaths.get(i));
				// Parts are keyed image0, image1 and so on in selection order; the files array
				// only mirrors the map.
				fileMap.put("image" + i, files[i]);
			}
		}

		// The parameters are stored on the shared action object, so they are set right before the
		// send for this action.
		RequestAction.SUBMIT_COMMODITY_COMMENT.parameter.setParameters(params);
		sendPostRequest(fileMap, RequestAction.SUBMIT_COMMODITY_COMMENT);
	}

	@Override
	public void onRequestSuccess(ResponseSuccess success) {
		switch (success.getRequestAction()) {
		case SUBMIT_COMMODITY_COMMENT:
			// 提交评论成功
			showShortToast((String) success.getResultContent());
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onRequestFailure(ResponseFailure failure) {
		switch (failure.getRequestAction()) {
		case SUBMIT_COMMODITY_COMMENT:
			showShortToast(failure.getMessage());
			break;
		}
	}

	@Override
	public void onRequestCompleted(ResponseComplete complete) {
		switch (complete.getRequestAction()) {
		case SUBMIT_COMMODITY_COMMENT:
			// This callback runs after success or failure alike, so the dialog closes either way.
			ProgressDialogUtils.closeProgressDialog(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick changes nothing; a request code other than album or camera leaves
		// imagePath null, which handleCommentImage ignores.
		if (resultCode == RESULT_OK) {
			String imagePath = null;
			switch (requestCode) {
			case PickLocalImageUtils.REQUEST_ALBUM:
				// 从相册获取图片
				if (data != null) {
					Uri uri = data.getData();
					imagePath = PickLocalImageUtils.getPath(uri,
							getContentResolver());
				} else {
					// 没有从相册获取图片
					return;
				}
				break;
			case PickLocalImageUtils.REQUEST_CAMERA:
				// 拍照获取图片
				imagePath = Constans.PHOTO_SAVE_PATH + imageFileName;
				break;
			}
			handleCommentImage(imagePath);
		}
	}

	private void handleCommentImage(String imagePath) {
		// A null or empty path, such as when getPath yields none, is dropped without touching the
		// list or the views.
		if (!TextUtils.isEmpty(imagePath)) {
			if (imagePaths == null) {
				imagePaths = new ArrayList<String>();
			}
			imagePaths.add(imagePath);

			ImageView imageView = ViewCreator.createShopCommentImageView(this,
					outMetrics);
			FrameLayout frameLayout = ViewCreator
					.createShopCommentFrameLayout(this);
			ImageView delImageView = ViewCreator
					.createDelImageView(this, outMetrics);
			delImageView
					.setOnClickListener(new DelCommentImage(frameLayout, imagePath));

			frameLayout.addView(imageView);
			frameLayout.addView(delImageView);

			imageLoader.displayImage("file:///" + imagePath, imageView,
					BaseApplication.options);

			// New thumbnails go just before the last child, which the counting here treats as the
			// add button: with only the button present, childCount 1 gives index 0 and the label
			// becomes 1/4.
			int imageIndex = fl_comment_images.getChildCount() - 1;

			fl_comment_images.addView(frameLayout, imageIndex);
			tv_comment_image_count.setText(fl_comment_images.getChildCount() - 1
					+ "/4");

			// Once four thumbnails are added, the children total five and the button is removed,
			// which caps the selection at four images. While it is out, childCount - 1 would
			// undercount by one, so a delete restores the button before it counts.
			if (fl_comment_images.getChildCount() > 4) {
				fl_comment_images.removeView(ib_comment_get_picture);
			}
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
		int commentLength = et_comment_content.length();
		// The length counts every character, spaces included, and any character enables the
		// button; 140 is only displayed, not enforced here.
		tv_comment_content_count.setText(commentLength + "/140");

		btn_submit_comment.setEnabled(commentLength > 0);
	}

	/**
	 * Each delete icon holds its own frame and path, so removing one thumbnail leaves the others
	 * and their paths alone.
	 */
	class DelCommentImage implements View.OnClickListener {

		private FrameLayout frameLayout;
		private String imagePath;

		public DelCommentImage(FrameLayout frameLayout, String imagePath) {
			this.frameLayout = frameLayout;
			this.imagePath = imagePath;
		}

		@Override
		public void onClick(View v) {
			// remove(Object) drops the first equal string; if one photo was added twice, either
			// copy uploads the same file.
			imagePaths.remove(imagePath);

			fl_comment_images.removeView(frameLayout);

			// Example: four images with the button removed leave four children; deleting one
			// leaves three, the button is appended at the end, and the label reads 3/4. The
			// indexOfChild check stops the button being added twice.
			if (fl_comment_images.getChildCount() <= 4
					&& fl_comment_images.indexOfChild(ib_comment_get_picture) < 0) {
				fl_comment_images.addView(ib_comment_get_picture);
			}
			tv_comment_image_count.setText(fl_comment_images.getChildCount() - 1
					+ "/4");
		}
	}
}
