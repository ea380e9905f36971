package com.raltevo.administrator.siliao.utils;

import android.support.v4.content.FileProvider;

/**
 * Com.raltevo.administrator.siliao.utils
 * ImagePickerProvider
 *
 */

public class ImagePickerProvider extends FileProvider {

}
