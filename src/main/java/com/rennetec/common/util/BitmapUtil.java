/*
 * Shrinks a photo for upload: it reads the bounds, decodes with a power-of-two sample size that
 * brings the long side to at most 1280 px, then re-encodes as JPEG at falling quality until the
 * result fits 200 KB or the quality reaches 10. The bytes go into a file under java.io.tmpdir, and
 * the method returns that file's path, or the original path if the decode or the write fails.
 */
package com.rennetec.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：上传前把照片缩小、压成 JPEG。
 */
public class BitmapUtil {
    /** 长边最大像素 */
    private static final int MAX_SIDE = 1280;
    /** 压缩后的目标大小 */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * 压缩 path 处的图片，写到缓存目录，返回压缩后文件的路径；读不出图片时返回原路径。
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000 px long side, 4000 and then 2000 exceed 1280, so the loop stops at 4 (1000
        // px). An unreadable file reports negative sizes and stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality falls 90, 80, down to 10 at most; at 10 the output can still exceed 200 KB.
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        // Android 上 java.io.tmpdir 是应用的缓存目录
        File out = new File(System.getProperty("java.io.tmpdir"), "compress_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return out.getPath();
    }
}
