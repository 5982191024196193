package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * Draws CODE128 barcodes as bitmaps.
 */
public class BarcodeUtils {

    /**
     * A width x height bitmap of content as CODE128, black bars on white; with displayCode the
     * text is written under the bars. Null when content cannot be encoded.
     */
    public static Bitmap createBarcodeBitmap(Context context, String content, int width, int height, boolean displayCode) {
        int textHeight = displayCode ? height / 4 : 0;
        BitMatrix matrix;
        try {
            matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height - textHeight);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int barsWidth = Math.min(width, matrix.getWidth());
        int barsHeight = Math.min(height - textHeight, matrix.getHeight());
        for (int y = 0; y < barsHeight; y++) {
            for (int x = 0; x < barsWidth; x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        if (displayCode) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textHeight * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(content, width / 2f, height - textHeight * 0.2f, paint);
        }
        return bitmap;
    }
}
