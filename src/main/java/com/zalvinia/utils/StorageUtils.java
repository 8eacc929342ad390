package com.zalvinia.utils;

import android.os.Environment;

/**
 * External storage checks; the photo screens need a mounted card to keep the pictures they take.
 */
public class StorageUtils {

    public static boolean isSDCardPresent() {
        String state = Environment.getExternalStorageState();
        // A read-only card counts as present; check isSdCardWrittenable before writing.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isSdCardWrittenable() {
        // Only a read-write mount passes.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
