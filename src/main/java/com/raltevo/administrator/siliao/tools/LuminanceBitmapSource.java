/*
 * Converts a Bitmap into one luminance byte per pixel, once and in the constructor, then serves
 * single rows or the whole array to ZXing.
 */
package com.raltevo.administrator.siliao.tools;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 把 Bitmap 转成灰度数据，供 ZXing 解码使用
 */
public class LuminanceBitmapSource extends LuminanceSource {
    private final byte[] luminances;

    public LuminanceBitmapSource(Bitmap image) {
        super(image.getWidth(), image.getHeight());

        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];

        image.getPixels(pixels, 0, width, 0, 0, width, height);

        luminances = new byte[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;

            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];

                // Alpha is dropped; only the red, green and blue bytes of each ARGB pixel are
                // read.
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                // Gray pixels keep their channel value, while colored ones use (r + 2g + b) / 4,
                // which weights green double. Example: r=200, g=100, b=0 gives (200+100+100+0)>>2
                // = 100.
                if (r == g && g == b) {
                    luminances[offset + x] = (byte) r;
                } else {
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException(
                    "Requested row is outside the image: " + y);
        }

        int width = getWidth();
        // A missing or too short buffer is replaced, so callers must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        System.arraycopy(luminances, y * width, row, 0, width);

        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array, not a copy, so writing to it changes what later getRow calls
        // return.
        return luminances;
    }
}
