/*
 * Rotates a stored picture according to its EXIF orientation tag and writes the result back over
 * the same file. Only the three plain rotation values cause a rewrite; every other case leaves the
 * file untouched.
 */
package com.seldevo.pysh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageSpinUtil {

    /** Turns the picture at path upright in place, as its EXIF orientation says. */
    public static void imageSpinUtil(String path) {
        int degrees;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, and that value, the mirrored ones and any
            // unknown value all fall through to the default and return.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return;
            }
        } catch (IOException e) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The picture is decoded at full size and rotated with filtering, so width and height swap
        // for 90 and 270 degrees; saveBitmap then writes it back as a JPEG.
        BitmapUtil.saveBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), path);
    }
}
