package com.raltevo.administrator.siliao.utils;

import android.content.Context;

/**
 * Com.raltevo.administrator.siliao.utils
 * ProviderUtils
 * 获取当前应用的Provider的authorities
 */

public class ProviderUtils {

    /**
     * 根据应用的包名获取authorities
     * 在包名末尾添加“.provider”
     *
     * @param context 上下文
     * @return Provider的authorities
     */
    public static String getProviderAuthority(Context context) {
        // For package "com.x" this gives "com.x.provider"; it must equal the authority declared
        // for the FileProvider.
        return context.getPackageName() + ".provider";
    }

}
