/*
 * Holds shared constants; IMAGE_PATH is built from SkshApplication.appContext when the class
 * initializes, so that context must already be set when IMAGE_PATH is first read, or this throws.
 */
package com.dorrerix.sksh.base;

import android.os.Environment;

import java.io.File;

/**
 * <p>
 * com.dorrerix.sksh.base,公共配置
 */
public class BaseConfig {

    /**
     * 图片资源存储目录
     */
    public static final String IMAGE_PATH = new File(SkshApplication.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sksh").getAbsolutePath();

    /**
     * 选择图片回调
     */
    public static final String EXTRA_SEL_PHOTO_LIST = "sel_photo_list";

    public static final String DELETE = "DELETE";

    public static final String RESELECT = "RESELECT";


    public static final int BROWSE_IMAGE = 4;

}
