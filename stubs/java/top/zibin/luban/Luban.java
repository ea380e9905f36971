/*
 * The calls chain: get, load and setCompressListener store the state that launch reads. launch
 * calls onStart on the calling thread, so a null listener throws there at once. It then compresses
 * on a new thread and posts onSuccess or onError to the main looper. A null file therefore reaches
 * onError, since every Throwable is caught.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stands in for top.zibin Luban (image compression): on a worker thread the picture is decoded,
 * turned upright by its EXIF orientation, scaled so that its longer side is at most 1280 pixels
 * and written as a JPEG of quality 60 into the cache directory's luban_disk_cache. The listener
 * hears the result on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() {
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "luban").start();
    }

    private File compress() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            throw new IllegalArgumentException("not an image: " + file);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        File out = File.createTempFile("luban", ".jpg", dir);
        FileOutputStream stream = new FileOutputStream(out);
        result.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        stream.close();
        return out;
    }
}
