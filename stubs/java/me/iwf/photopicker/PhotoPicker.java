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

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 9;

        /**
         * At most this many photos are returned.
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * The system picker offers what the device has.
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /**
         * The system picker shows every image.
         */
        public PhotoPickerBuilder setShowGif(boolean showGif) {
            return this;
        }

        /**
         * The system picker has its own preview.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount), requestCode);
        }
    }
}
