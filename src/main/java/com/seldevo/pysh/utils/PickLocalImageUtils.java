/*
 * Starts the album picker, the camera app and the in-app crop screen, each with its own request
 * code so the caller's onActivityResult can tell the results apart. It also turns a returned
 * picture URI into a file path. The camera writes into a file under PHOTO_SAVE_PATH that the
 * caller names, so the caller must keep that name to find the photo afterwards.
 */
package com.seldevo.pysh.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.seldevo.pysh.activity.CropImageActivity;

import java.io.File;

/**
 * Pictures from the album (request 2000), the camera app (2001, saved into PHOTO_SAVE_PATH) and
 * the crop screen (2002).
 */
public class PickLocalImageUtils {
    public static final int REQUEST_ALBUM = 2000;
    public static final int REQUEST_CAMERA = 2001;
    public static final int REQUEST_CROP = 2002;

    /**
     * Opens any app that can pick from the shared image collection; the chosen URI comes back with
     * REQUEST_ALBUM.
     */
    public static void toAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void toCamera(Activity activity, String fileName) {
        // The folder is created first so the camera app has somewhere to write.
        File file = new File(Constans.PHOTO_SAVE_PATH, fileName);
        file.getParentFile().mkdirs();
        // The FileProvider authority is the package name plus ".fileprovider", so a provider with
        // that authority must be declared or this call throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without the write grant the camera app could not write into the shared URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The file path of a picked picture. */
    public static String getPath(Uri uri, ContentResolver resolver) {
        // A file URI already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For content URIs the path is read from the DATA column of the first row; a null cursor
        // or an empty result gives null.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The crop screen reads the path from KEY_IMAGE_PATH, and its result returns with
     * REQUEST_CROP.
     */
    public static void toCrop(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.KEY_IMAGE_PATH, imagePath);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
