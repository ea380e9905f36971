package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for me.iwf PhotoPicker: opens {@link PhotoPickerActivity}, which answers the given
 * request code with RESULT_OK and the picked file paths in the string list "SELECTED_PHOTOS".
 */
public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    /**
     * builder
     */
    public static PhotoPickerBuilder a() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 9;

        /**
         * setPhotoCount: at most this many photos are returned.
         */
        public PhotoPickerBuilder a(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * setShowCamera; the system picker offers what the device has.
         */
        public PhotoPickerBuilder b(boolean showCamera) {
            return this;
        }

        /**
         * setShowGif; the system picker shows every image.
         */
        public PhotoPickerBuilder a(boolean showGif) {
            return this;
        }

        /**
         * setPreviewEnabled; the system picker has its own preview.
         */
        public PhotoPickerBuilder c(boolean previewEnabled) {
            return this;
        }

        /**
         * start
         */
        public void a(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount), requestCode);
        }
    }
}
