package com.seldevo.pysh.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageCompressUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * Shrinks the picture at path in place so that its longer side is at most 1280 pixels. The
     * EXIF orientation is written back, so the picture can still be turned upright afterwards.
     */
    public static void setImageFile(String path) {
        // The sampled decode keeps both sides at least 1280 when it can, and the scaling below
        // trims the rest.
        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(path, MAX_SIDE, MAX_SIDE);
        // For example, 2000x1500 gives scale 0.64 and ends up 1280x960. A picture already within
        // 1280 keeps scale 1 and its size.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        try {
            // Read before saving, because the JPEG written by Bitmap.compress has no EXIF, and the
            // orientation would be lost.
            String orientation = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
            BitmapUtil.saveBitmap(bitmap, path);
            if (orientation != null) {
                ExifInterface saved = new ExifInterface(path);
                saved.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                saved.saveAttributes();
            }
        } catch (IOException e) {
            LogUtils.d("保存图片方向失败：" + e);
        }
    }
}
