/*
 * Decodes the picture at the path passed as KEY_IMAGE_PATH with a 640×640 target and shows it. On
 * confirm, it cuts the largest centred square from that bitmap and writes it to a .jpg file under
 * PHOTO_SAVE_PATH. The file's path goes back to the caller as "KEY_SAVE_IMAGE_PATH".
 */
package com.seldevo.pysh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.utils.BitmapUtil;
import com.seldevo.pysh.utils.Constans;

import java.io.File;

/**
 * 裁剪图片: crops the picture at KEY_IMAGE_PATH to its centre square, saves it into
 * PHOTO_SAVE_PATH and returns the saved file's path as "KEY_SAVE_IMAGE_PATH".
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    private Bitmap picture;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_crop_image);
        findViewById(R.id.btn_crop_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onClick crops this decoded bitmap, not the original file.
        picture = BitmapUtil.decodeSampledBitmapFromFile(getIntent().getStringExtra(KEY_IMAGE_PATH), 640, 640);
        ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(picture);
    }

    @Override
    public void onClick(View v) {
        // For a 640×480 bitmap: side is 480, the x offset is (640 − 480) / 2 = 80 and the y offset
        // is 0.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        // Creates the folder if it is missing. The millisecond timestamp in the name gives each
        // save its own file.
        new File(Constans.PHOTO_SAVE_PATH).mkdirs();
        String path = Constans.PHOTO_SAVE_PATH + "crop_" + System.currentTimeMillis() + ".jpg";
        BitmapUtil.saveBitmap(square, path);
        setResult(RESULT_OK, new Intent().putExtra("KEY_SAVE_IMAGE_PATH", path));
        finish();
    }
}
