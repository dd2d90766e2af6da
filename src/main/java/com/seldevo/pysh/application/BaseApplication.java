/*
 * Sets up process-wide state when the app starts: the image loader with its default configuration,
 * two static display-option sets, and LitePal. The two option sets differ only in their
 * placeholder drawable, shown while loading, for an empty URI and on failure; both cache in memory
 * and on disk. Each stays null until onCreate runs.
 */
package com.seldevo.pysh.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldevo.pysh.R;
import com.seldevo.pysh.bean.user.bean.vo.UserInfoVo;

import org.litepal.crud.DataSupport;

public class BaseApplication extends Application {
    /** The logged-in user; null until login. */
    public static UserInfoVo user;
    public static DisplayImageOptions options;
    public static DisplayImageOptions options_user_headimg;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any displayImage call, such as MallIndexAdapter's.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
        options_user_headimg = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_user_head_default)
                .showImageForEmptyUri(R.drawable.img_user_head_default)
                .showImageOnFail(R.drawable.img_user_head_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Initializes LitePal with the app context before any DataSupport subclass is saved or
        // queried.
        DataSupport.initialize(this);
    }
}
