package com.seldevo.pysh.utils;

import android.os.Environment;

/**
 * The path is fixed once, when the class loads.
 */
public class Constans {
    /** Where taken and cropped pictures are kept; ends with a separator. */
    public static final String PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pysh/";
}
