package me.iwf.photopicker.utils;

import java.io.File;

/**
 * Stands in for me.iwf PhotoPicker's FileUtils (obfuscated me.iwf.photopicker.utils.b).
 */
public class b {

    /**
     * fileIsExists
     */
    public static boolean a(String path) {
        return path != null && new File(path).exists();
    }
}
