/*
 * Stand-in for com.common.utils.ImageCompress, a native JPEG compressor, written from this app's
 * callers: writes the bitmap to the path as JPEG through Bitmap.compress.
 */
package com.common.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompress {

    /** True when the file was written. */
    public static boolean nativeCompressBitmap(Bitmap bitmap, int quality, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
