/*
 * Takes a photo with the system camera app and reads a barcode or QR code from it with ZXing.
 * initData starts the capture as soon as the screen is built. onActivityResult passes the returned
 * bitmap to decode, and the decoded text goes back to the caller under "result". The screen closes
 * after any answer from the camera, so the caller sees RESULT_OK only when a code was found; if
 * none was found, a toast is shown instead.
 */
package com.seldevo.pysh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;

/**
 * 扫一扫: takes a picture with the camera app and returns the text of the code in it as
 * "result".
 */
public class CaptureActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to tell this capture's answer from any other.
     */
    private static final int REQUEST_TAKE_PICTURE = 1;

    @Override
    protected void setContentView() {
        TextView hint = new TextView(this);
        hint.setText(R.string.lab_scan_hint);
        setContentView(hint);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_capture);
    }

    @Override
    protected void initData() {
        // Runs from initData, which BaseActivity calls at the end of onCreate, so the camera opens
        // with no tap. With no EXTRA_OUTPUT given, the camera app returns only a small bitmap in
        // the "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a different request skips decoding, and setResult is never
        // called, so the caller receives RESULT_CANCELED.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK && data != null) {
            String text = decode((Bitmap) data.getExtras().get("data"));
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra("result", text));
            } else {
                showShortToast(getResourceString(R.string.lab_scan_no_code));
            }
        }
        // Finishes in every case, including cancel and no code, so this screen never stays open
        // after the camera returns.
        finish();
    }

    /** The text of the code in the picture, or null when there is none. */
    private static String decode(Bitmap picture) {
        // Copies the bitmap's ARGB pixels row by row (stride = width) into one array. A 160×120
        // bitmap, for example, gives 19200 ints, which RGBLuminanceSource turns into brightness
        // values.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
        try {
            // HybridBinarizer turns the image into black and white block by block.
            // MultiFormatReader tries its formats and throws a ReaderException when none matches,
            // and that becomes null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
