/*
 * Starts the camera, the gallery picker and a square crop, each through startActivityForResult on
 * the caller's Activity, so results reach that Activity's onActivityResult under request codes 1,
 * 2 and 3. The camera's file uri or the gallery's data uri can then be passed to cropImage.
 */
package com.raltevo.administrator.siliao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Com.raltevo.administrator.siliao.utils
 * ImageCropUtils
 * 拍照、相册选图与裁剪。结果回到调用页的 onActivityResult：
 * 1 拍照（照片在外部存储的 temp.jpg），2 相册（data.getData()），3 裁剪（extras 中的 "data" 位图）
 */

public class ImageCropUtils {

    /**
     * These are private, so callers match the literal values 1, 2 and 3 in onActivityResult, and
     * changing one breaks that matching.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CROP = 3;

    public static void openCamera(Activity activity) {
        // Every capture targets the same file in the external storage root, so a new photo
        // overwrites the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, ProviderUtils.getProviderAuthority(activity), file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 按1:1裁剪为300x300，裁剪结果以位图返回
     */
    public static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop activity read a content uri, such as the camera's FileProvider one.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks the cropper to put the 300x300 bitmap into the result's extras under "data" instead
        // of writing a file.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
