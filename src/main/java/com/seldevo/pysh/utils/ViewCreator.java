/*
 * Builds the views for a comment's picture thumbnails in code: a square image, a padded frame to
 * hold it, and a small delete mark placed in the frame's top end corner. Sizes come from the
 * screen width, so they scale with the device.
 */
package com.seldevo.pysh.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldevo.pysh.R;

/** The views of a comment's picture thumbnails. */
public class ViewCreator {

    /** A square thumbnail, a fifth of the screen's width. */
    public static ImageView createShopCommentImageView(Context context, DisplayMetrics outMetrics) {
        ImageView imageView = new ImageView(context);
        // A fifth of the width: on a 1080-pixel-wide screen each side is 216 pixels.
        int side = outMetrics.widthPixels / 5;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(side, side));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public static FrameLayout createShopCommentFrameLayout(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        // 4dp of padding on every side, converted to pixels for this screen.
        int padding = DensityUtil.dip2px(context, 4);
        frameLayout.setPadding(padding, padding, padding, padding);
        return frameLayout;
    }

    /** The delete mark in a thumbnail's top right corner. */
    public static ImageView createDelImageView(Context context, DisplayMetrics outMetrics) {
        ImageView imageView = new ImageView(context);
        // A twentieth of the width (54 pixels on a 1080-pixel screen); the gravity works only
        // inside a FrameLayout.
        int side = outMetrics.widthPixels / 20;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
        imageView.setImageResource(R.drawable.ic_delete_mark);
        // Gives the icon a spoken label for accessibility services.
        imageView.setContentDescription(context.getString(R.string.lab_delete));
        return imageView;
    }
}
