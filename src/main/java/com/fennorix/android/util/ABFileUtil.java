/*
 * Builds the app's folder paths on external storage and offers file helpers. The path getters
 * nest, so getAudioCacheDir creates the app folder, then cache, then audio, through mkdirs on
 * every call. readText and saveBitmap log their failures and return a fallback value instead of
 * throwing.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's folders on external storage, and file helpers: delete, read an asset as text, save a
 * bitmap.
 */
public class ABFileUtil {

    /** The app's folder name on external storage, the same as Constant.externalAppDir's. */
    private static final String APP_DIR = "eduPsdTeacher";

    private static String ensureDir(String path) {
        // The mkdirs result is not checked, so the path is returned even when the folder could not
        // be made.
        new File(path).mkdirs();
        return path;
    }

    /** The external storage root path. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's folder on external storage, created if missing. */
    public static String getRootDir() {
        return ensureDir(getRootPath() + File.separator + APP_DIR);
    }

    /** The app's cache folder, created if missing. */
    public static String getCachePath() {
        return ensureDir(getRootDir() + File.separator + "cache");
    }

    /** The audio cache folder inside the cache folder, created if missing. */
    public static String getAudioCacheDir() {
        return ensureDir(getCachePath() + File.separator + "audio");
    }

    /** The folder for temporary files (photos, compressed uploads), created if missing. */
    public static String getTempDirPath() {
        return ensureDir(getRootDir() + File.separator + "temp");
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file, which ends the recursion. Children are deleted
        // first because delete removes a folder only when it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The whole text of an asset file (UTF-8); "" when it can't be read. */
    public static String readText(Context context, String path) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line gets '\n', so the text always ends with a newline, and CRLF line
                    // endings become '\n'.
                    builder.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A failure partway through keeps the lines already read, so the result may be partial
            // text rather than empty.
            Log.e("ABFileUtil", "读取文件失败:" + path, e);
        }
        return builder.toString();
    }

    /** Saves the bitmap to path at full quality; true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // The quality matters only for JPEG. The arguments come in a different order from the
        // three-argument overload.
        return saveBitmap(path, bitmap, 100);
    }

    /**
     * Saves the bitmap to path, as PNG when the path ends with ".png" and as JPEG with the
     * quality otherwise; the parent folder is created. true when written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The check ignores case, so "photo.PNG" is saved as PNG; PNG is lossless and ignores the
        // quality.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The result of compress becomes the return value, and out is closed in finally
                // either way.
                return bitmap.compress(format, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("ABFileUtil", "保存图片失败:" + path, e);
            return false;
        }
    }
}
