package me.iwf.photopicker.utils;

import java.io.File;

/**
 * Stands in for me.iwf PhotoPicker's FileUtils.
 */
public class FileUtils {

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
