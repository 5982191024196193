/*
 * Turns an Android Bitmap into PNG-encoded bytes held in memory, optionally recycling the bitmap
 * once it has been compressed.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * png bitmap 的编码器
 */
public class BitmapEncoder {
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        // 新建流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩图片,已经生成了压缩好了的PNG数据
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 释放资源
        if (recycle) {
            // Recycling follows compression, so a caller passing true must not draw or reuse the
            // bitmap afterwards.
            bitmap.recycle();
        }
        byte[] pngBytes = baos.toByteArray();
        //关闭流
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pngBytes;
    }
}
