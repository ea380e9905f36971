package com.raltevo.administrator.siliao.utils;

import android.os.Environment;

/**
 * Com.raltevo.administrator.siliao.utils
 * StoragePaths
 * 文件存储的路径
 */

public class StoragePaths {

    // 根存储文件夹
    public static final String externalStorageDir =
            Environment.getExternalStorageDirectory().getAbsolutePath();

    // APK下载的路径
    public static final String apkPath = externalStorageDir + "/siliao/apk/siliao.apk";
}
