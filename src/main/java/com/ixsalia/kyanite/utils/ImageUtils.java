/*
 * Downsamples image files while decoding them and re-encodes the result as JPEG, either returned
 * as a Base64 string or written under an "img" folder in the app's cache. Both paths decode twice.
 * A bounds-only pass fills in the source size, computeSampleSize turns that into a whole-number
 * sample factor against the requested maximums, and a second pass decodes the reduced bitmap.
 * saveScaledImage also applies the EXIF rotation and hands the bitmap to compressToFile, which
 * steps JPEG quality down toward a size target and recycles the bitmap when done.
 */
package com.ixsalia.kyanite.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Quality is fixed at 40 whatever the resulting size, and Base64.DEFAULT wraps the encoded
     * text across lines.
     */
    public static String loadScaledBase64(String path, int maxWidth, int maxHeight) {
        final Bitmap bitmap = decodeSampledBitmap(path, maxWidth, maxHeight);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    private static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // 记录原始图片尺寸
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        // 计算缩放比例
        int inSampleSize = 1;
        // Stays 1 when the image already fits both limits. Otherwise each ratio is rounded:
        // 4000x3000 with limits 1280x720 gives a width ratio of 3 and a height ratio of 4, and the
        // smaller, 3, is used.
        if (outHeight > maxHeight || outWidth > maxWidth) {
            final int heightRatio = Math.round((float)outHeight / (float)maxHeight);
            final int widthRatio = Math.round((float)outWidth / (float)maxWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * EXIF orientation is read from the file because the decoded bitmap carries none. Rotation is
     * done after downsampling, so the matrix works on the smaller bitmap. nanoTime keeps each
     * output name distinct. Returns null when the cache folder cannot be created or the file
     * cannot be written.
     */
    public static File saveScaledImage(final Context context, final String path, int maxWidth, int maxHeight, int maxSizeKB) {
        int degree = readExifRotation(path);
        Bitmap bitmap = decodeBitmapScaled(path, maxWidth, maxHeight);
        if (degree != 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return compressToFile(getImageCacheDir(context) + System.nanoTime() + ".jpg", bitmap, maxSizeKB);
    }

    private static Bitmap decodeBitmapScaled(String path, int expectedWidth, int expectedHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // 不读图片内容到内存，只获取图片的宽和高
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // loaded.
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = computeSampleSize(options, expectedWidth, expectedHeight);

        // 确定inSampleSize和读取尺寸后，将inJustDecodeBounds设为false
        // 重新读取一遍图片内容，此时图片内容会读取到内存中
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int readExifRotation(String path) {
        int exifRotation = 0;
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to degrees. Normal, mirrored or missing tags,
            // and a file that cannot be read, all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        return exifRotation;
    }

    private static String getCacheRoot(Context context) {
        final File cacheDir = getExternalCacheDir(context);
        final boolean isMounted = "mounted".equals(Environment.getExternalStorageState());
        // The external cache is used when it exists, unless external storage is both unmounted and
        // removable; otherwise the internal cache is used.
        final boolean isCacheOnExternal = !(!isMounted && isStorageRemovable()) && cacheDir != null;
        if (isCacheOnExternal) {
            return cacheDir.getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }

    @SuppressLint("NewApi")
    private static File getExternalCacheDir(Context context) {
        if (isCacheOnExternal()) {
            return context.getExternalCacheDir();
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
    }

    private static String getImageCacheDir(Context context) {
        final String cachePath = getCacheRoot(context);
        // The path ends with a separator, so a file name can be appended directly.
        final String imgPath = File.separator + "img" + File.separator;
        return cachePath + imgPath;
    }

    /**
     * Uses the same two-pass decode as decodeBitmapScaled; this is the variant loadScaledBase64
     * calls.
     */
    public static Bitmap decodeSampledBitmap(String path, int expectedWidth, int expectedHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = computeSampleSize(options, expectedWidth, expectedHeight);
        // 使用获取到的inSampleSize值再次解析图片

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean isCacheOnExternal() {
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean isStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    private static File compressToFile(String path, Bitmap bitmap, long maxSizeKB) {
        // The folder is the text before the last "/". If it is missing and cannot be created, null
        // is returned before any encoding happens.
        final File uploadFolder = new File(path.substring(0, path.lastIndexOf("/")));
        if (!uploadFolder.exists()) {
            if (!uploadFolder.mkdirs()) {
                return null;
            }
        }
        // A size limit of zero or less means 400 KB.
        if (maxSizeKB <= 0) {
            maxSizeKB = 400;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops to 50 when full-quality output exceeds 1024 KB. It then
        // falls by 10 while the size is above 1.1 times maxSizeKB and quality is above 20, so it
        // never goes below 20 and the file can stay over the target. Sizes are whole KB: with
        // maxSizeKB 200 the limit is 220, and 225000 bytes counts as 219 KB, which ends the loop.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M，进行压缩
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩50%，把压缩后的数据存放到baos中
            options = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // 循环判断如果压缩后图片是否大于 @maxSizeKB 的1.1倍，大于且质量仍高于20则继续压缩
        while (baos.toByteArray().length / 1024 > maxSizeKB * 1.1 && options > 20) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            options -= 10;
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The bytes are written only after the final quality is chosen, and a write error returns
        // null.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure alike, so the bitmap passed in must not be used after
            // this call.
            bitmap.recycle();// 自动回收
        }
        return new File(path);
    }
}
