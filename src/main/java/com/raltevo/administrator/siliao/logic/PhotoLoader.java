/*
 * Reads image file paths from the device's media store, groups them by parent folder, and decodes
 * downsampled bitmaps in the background. queryImagePaths feeds groupImagesByFolder, which returns
 * a FileTraversal whose imagePaths list holds every image ordered by folder name. loadImage starts
 * a LoadBitmapTask: its background step calls decodeSampledBitmap, and its UI-thread step hands
 * any non-null result to an ImageLoader callback.
 */
package com.raltevo.administrator.siliao.logic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PhotoLoader {
    Context context;

    public PhotoLoader(Context context) {
        this.context = context;
    }

    /**
     * The query URI is the data of an ACTION_PICK intent built on the external images content URI.
     * Only the DATA column is read, and each value is stored as an absolute path in cursor order.
     */
    public ArrayList<String> queryImagePaths() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri uri = intent.getData();
        ArrayList<String> paths = new ArrayList<String>();

        String[] pathCon = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, pathCon, null, null, null);

        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File f = new File(path);
            String abs = f.getAbsolutePath();
            paths.add(abs);
        }
        cursor.close();
        return paths;
    }

    /**
     * The TreeSet both sorts and de-duplicates folder names. Then, for each folder in sorted
     * order, its paths are appended in query order. Example: /s/b/1.jpg, /s/a/2.jpg, /s/b/3.jpg
     * gives folders a, b and imagePaths [/s/a/2.jpg, /s/b/1.jpg, /s/b/3.jpg].
     */
    public FileTraversal groupImagesByFolder() {
        FileTraversal traversal = new FileTraversal();
        List<String> paths = queryImagePaths();

        List<String> folderNames = new ArrayList<String>();
        if (paths != null) {
            Set<String> folderNameSet = new TreeSet<String>();
            for (int i = 0; i < paths.size(); i++) {
                folderNames.add(getParentFolderName(paths.get(i)));
            }
            String[] arrs = new String[0];

            for (int i = 0; i < folderNames.size(); i++) {
                folderNameSet.add(folderNames.get(i));
            }
            // Passing the empty array lets toArray allocate an array of exactly the set's size.
            arrs = folderNameSet.toArray(arrs);

            for (int i = 0; i < arrs.length; i++) {
                String folderName = arrs[i];
                // This is overwritten for every folder, so afterwards it holds the last name in
                // sorted order.
                traversal.folderName = folderName;
                for (int j = 0; j < paths.size(); j++) {
                    if (folderName.equals(getParentFolderName(paths.get(j)))) {
                        traversal.imagePaths.add(paths.get(j));
                    }
                }
            }
        }
        return traversal;
    }

    /**
     * Decodes in two passes: first the bounds only, then the pixels with a sample size. Example: a
     * 1000x800 image asked for at 200x200 gives wsam 5 and hsam 4, so inSampleSize is 5. For
     * 1000x150, hsam is 1, so no sampling is set and the full image is decoded.
     */
    public Bitmap decodeSampledBitmap(Uri uri, int width, int height) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream imgin = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(imgin, null, options);
        closeQuietly(imgin);
        int wsam = (int) Math.ceil((float) options.outWidth / width);
        int hsam = (int) Math.ceil((float) options.outHeight / height);
        if (wsam > 1 && hsam > 1) {
            if (wsam > hsam) {
                options.inSampleSize = wsam;
            } else {
                options.inSampleSize = hsam;
            }
        }
        options.inJustDecodeBounds = false;
        // The first decode consumed the earlier stream, so a new one is opened for the real
        // decode.
        InputStream second = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(second, null, options);
        closeQuietly(second);
        return bitmap;
    }

    private void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the second-to-last segment after splitting on '/'. For example,
     * "/storage/DCIM/a.jpg" splits into "", "storage", "DCIM", "a.jpg" and yields "DCIM". The path
     * needs at least one '/', otherwise index -1 throws.
     */
    public String getParentFolderName(String path) {
        String[] strs = path.split("/");
        return strs != null ? strs[strs.length - 2] : null;
    }



    /**
     * doInBackground runs off the UI thread, and onPostExecute runs on it, so the callback can
     * touch the ImageView.
     */
    public class LoadBitmapTask extends AsyncTask {
        ImageLoader callback;

        ImageView imageView;

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverBitmap((Bitmap) o);
        }

        LoadBitmapTask(ImageView imageView, ImageLoader callback) {
            this.imageView = imageView;
            this.callback = callback;
        }

        /**
         * Every path is decoded at 200x200, but only the last bitmap is kept. A
         * FileNotFoundException ends the loop and returns the last successful bitmap, or null.
         */
        protected Bitmap decodeBitmap(String... paths) {
            Bitmap bitmap = null;
            if (paths != null) {

                try {
                    for (int i = 0; i < paths.length; i++) {
                        String abpath = paths[i];
                        bitmap = decodeSampledBitmap(Uri.fromFile(new File(abpath)), 200, 200);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        /**
         * A null bitmap is dropped, and the callback is not invoked.
         */
        protected void deliverBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                callback.setImage(imageView, bitmap);
            }
        }
    }
    public void loadImage(ImageView imageView, ImageLoader callback, String... paths) {
        new LoadBitmapTask(imageView, callback).execute(paths);
    }
}
