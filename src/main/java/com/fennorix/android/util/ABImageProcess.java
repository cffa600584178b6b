/*
 * Decodes pictures from a file or a byte array in two passes: it reads only the size first, then
 * decodes at a power-of-two sample size. It finally scales the result down to the exact fit, with
 * fitScale and sampleSize shared by both decoders. The compress methods encode the fitted bitmap
 * to JPEG in memory before writing it, and blur box-blurs a scaled, mutable copy in two
 * one-dimensional passes.
 */
package com.fennorix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image processing for uploads and display: scale a picture down to fit a size, compress it to
 * JPEG, rotate it, blur it.
 */
public class ABImageProcess {

    private static final String TAG = "ABImageProcess";

    /**
     * The factor (at most 1) that fits a width x height picture into maxWidth x maxHeight, the
     * longer side against the longer bound, so portrait and landscape pictures fit alike.
     */
    private static float fitScale(int width, int height, float maxWidth, float maxHeight) {
        // Example: a 4000x3000 picture with bounds 1280x720 gives longScale 1280/4000 = 0.32 and
        // shortScale 720/3000 = 0.24, so the scale is 0.24. A picture already inside the bounds
        // gets 1 and is never enlarged.
        float longScale = Math.max(maxWidth, maxHeight) / Math.max(width, height);
        float shortScale = Math.min(maxWidth, maxHeight) / Math.min(width, height);
        return Math.min(1f, Math.min(longScale, shortScale));
    }

    /** The largest power of two at which the decoded picture is still no smaller than the fit. */
    private static int sampleSize(BitmapFactory.Options bounds, float maxWidth, float maxHeight) {
        float scale = fitScale(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
        int sample = 1;
        // Doubles the sample while decoding at twice the sample would still be at least the fit.
        // With scale 0.24: 0.48 <= 1 gives 2, 0.96 <= 1 gives 4, and 1.92 stops, so the sample is
        // 4.
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        return sample;
    }

    /** Scales the decoded bitmap down to the fit, when it is still larger. */
    private static Bitmap fit(Bitmap bitmap, float maxWidth, float maxHeight) {
        float scale = fitScale(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight);
        if (scale >= 1f) {
            return bitmap;
        }
        // Continuing the example, the 1000x750 decode gets scale min(1280/1000, 720/750) = 0.96
        // and becomes 960x720; each side is kept at least 1 pixel.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap decodeFile(String srcPath, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size is known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A missing or undecodable source leaves the sizes at -1 or 0, so null is returned without
        // a second decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return bitmap == null ? null : fit(bitmap, maxWidth, maxHeight);
    }

    private static Bitmap decodeBytes(byte[] data, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap == null ? null : fit(bitmap, maxWidth, maxHeight);
    }

    private static void write(byte[] data, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Decodes the picture at srcPath scaled down to fit maxWidth x maxHeight and writes it to
     * target as JPEG at the quality (0-100). target may be the source file itself.
     */
    public static void compressImage(File target, String srcPath, float maxWidth, float maxHeight, int quality) {
        // The whole picture is in memory before target is opened for writing, which is why target
        // may be the file being read.
        Bitmap bitmap = decodeFile(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            Log.e(TAG, "无法解码图片:" + srcPath);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        try {
            write(out.toByteArray(), target);
        } catch (IOException e) {
            Log.e(TAG, "保存图片失败:" + target, e);
        }
    }

    /** Same as compressImage. */
    public static void compressToFile(File target, String srcPath, float maxWidth, float maxHeight, int quality) {
        compressImage(target, srcPath, maxWidth, maxHeight, quality);
    }

    /**
     * Decodes the picture data (a camera shot) scaled down to fit maxWidth x maxHeight and saves
     * it to path as JPEG, lowering the quality in steps of 10 until it is at most maxKb
     * kilobytes (or the quality reaches 10).
     */
    public static void compressAndSave(byte[] data, String path, float maxWidth, float maxHeight, int maxKb) {
        compressRotateAndSave(data, path, maxWidth, maxHeight, maxKb, 0);
    }

    /** compressAndSave, with the picture turned clockwise by degrees before it is saved. */
    public static void compressRotateAndSave(byte[] data, String path, float maxWidth, float maxHeight,
            int maxKb, int degrees) {
        Bitmap bitmap = decodeBytes(data, maxWidth, maxHeight);
        if (bitmap == null) {
            Log.e(TAG, "无法解码图片数据");
            return;
        }
        // Whole turns such as 0 or 360 skip the rotation and its extra bitmap; negative degrees
        // turn counterclockwise.
        if (degrees % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap sizes the result to the rotated bounds, so width and height swap for 90
            // or 270 degrees.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: with maxKb 200 the limit is 204800 bytes. A 350 KB encode at quality 100 is
        // retried at 90, 80 and so on, stopping at the first size within the limit or at quality
        // 10, after at most nine re-encodes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            // reset empties the buffer, so each attempt is measured on its own.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            write(out.toByteArray(), new File(path));
        } catch (IOException e) {
            Log.e(TAG, "保存图片失败:" + path, e);
        }
    }

    /**
     * A blurred copy: the bitmap is first scaled by scale (1 keeps its size), then box-blurred
     * with the radius in pixels, across and then down.
     */
    public static Bitmap blur(Bitmap bitmap, float scale, float radius) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // Copying to ARGB_8888 with mutable true gives a bitmap that setPixels can write, with
        // pixels packed as alpha, red, green, blue ints.
        Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.round(radius);
        // A radius that rounds below 1, such as 0.4, returns the scaled copy unblurred.
        if (r < 1) {
            return result;
        }
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // The first pass runs along rows, from pixels into temp: lines of length width, with
        // neighbours 1 apart and rows width apart.
        boxBlur(pixels, temp, width, height, r, 1, width);
        // The second pass runs down columns, back into pixels: lines of length height, with
        // neighbours width apart and columns 1 apart.
        boxBlur(temp, pixels, height, width, r, width, 1);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass over lines of length len: step is the index distance between pixels of
     * a line and lineStep between lines. Each channel becomes the mean of the pixels within r.
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                // Near the edges the window is clipped rather than padded: with r 2 at i 0 it
                // covers 0 to 2, so n is 3 rather than 5.
                int from = Math.max(0, i - r);
                int to = Math.min(len - 1, i + r);
                int a = 0, red = 0, green = 0, blue = 0;
                for (int j = from; j <= to; j++) {
                    int p = src[base + j * step];
                    // The unsigned shift keeps alpha from going negative for pixels whose alpha is
                    // 128 or more.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                }
                int n = to - from + 1;
                // Integer division truncates each mean before the channels are packed back into
                // one pixel.
                dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
