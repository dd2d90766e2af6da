package com.seldevo.pysh.utils;

import android.graphics.Bitmap;

public class ImageCompressUtil {
    private static final int MAX_SIDE = 1280;

    /** Shrinks the picture at path in place so that its longer side is at most 1280 pixels. */
    public static void setImageFile(String path) {
        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(path, MAX_SIDE, MAX_SIDE);
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        BitmapUtil.saveBitmap(bitmap, path);
    }
}
