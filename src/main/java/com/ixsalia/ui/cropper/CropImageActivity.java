package com.ixsalia.ui.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsalia.agate.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cropper.CropRectCalculator;

/**
 * Crops a picture: shows the picture at PHOTO_CROP_SAVEPATH with a crop window (of the
 * ASPECT_RATIO_X : ASPECT_RATIO_Y shape when FIX_ASPECT_RATIO is set, the largest that fits,
 * centred) that the user drags into place. Confirm writes the cropped part as JPEG to each output
 * path given (PHOTO_CROP_SAVEPATH_OTHER at full size; PHOTO_CROP_SAVEPATH_160/_320/_800 scaled to
 * that width) and returns RESULT_OK with PHOTO_CROP_RESULT and the paths; cancel returns
 * RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    private static final String[] SCALED_OUTPUTS = {"PHOTO_CROP_SAVEPATH_160", "PHOTO_CROP_SAVEPATH_320", "PHOTO_CROP_SAVEPATH_800"};
    private static final int[] SCALED_WIDTHS = {160, 320, 800};
    private static final int MAX_DECODE_SIZE = 2048;

    private Bitmap bitmap;
    private CropWindowView cropWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        bitmap = decode(getIntent().getStringExtra("PHOTO_CROP_SAVEPATH"));
        if (bitmap == null) {
            finishWith(false);
            return;
        }
        cropWindow = new CropWindowView(this, bitmap,
                getIntent().getBooleanExtra("FIX_ASPECT_RATIO", false),
                getIntent().getIntExtra("ASPECT_RATIO_X", 1), getIntent().getIntExtra("ASPECT_RATIO_Y", 1));
        ((FrameLayout) findViewById(R.id.crop_image_container)).addView(cropWindow);
        findViewById(R.id.crop_image_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.crop_image_confirm).setOnClickListener(v -> finishWith(save(cropWindow.cropRect())));
    }

    private void finishWith(boolean saved) {
        Intent result = new Intent(getIntent());
        result.setComponent(null);
        result.putExtra("PHOTO_CROP_RESULT", saved);
        setResult(saved ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    private static Bitmap decode(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private boolean save(Rect crop) {
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        boolean saved = true;
        String fullPath = getIntent().getStringExtra("PHOTO_CROP_SAVEPATH_OTHER");
        if (fullPath != null) {
            saved = write(cropped, fullPath);
        }
        for (int i = 0; i < SCALED_OUTPUTS.length; i++) {
            String path = getIntent().getStringExtra(SCALED_OUTPUTS[i]);
            if (path != null) {
                int width = SCALED_WIDTHS[i];
                int height = Math.max(1, Math.round(width * (float) cropped.getHeight() / cropped.getWidth()));
                saved &= write(Bitmap.createScaledBitmap(cropped, width, height, true), path);
            }
        }
        return saved;
    }

    private static boolean write(Bitmap image, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The picture fitted into the view, with the crop window over it; a drag moves the window. */
    private static final class CropWindowView extends View {
        private final Bitmap bitmap;
        private final boolean fixAspect;
        private final int aspectX;
        private final int aspectY;
        private final Paint shade = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        /** The crop window in bitmap pixels. */
        private final RectF window = new RectF();
        private Rect shown;
        private float lastX;
        private float lastY;

        CropWindowView(Context context, Bitmap bitmap, boolean fixAspect, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            this.fixAspect = fixAspect;
            this.aspectX = Math.max(1, aspectX);
            this.aspectY = Math.max(1, aspectY);
            shade.setColor(Color.argb(140, 0, 0, 0));
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (fixAspect) {
                float scale = Math.min(width / this.aspectX, height / this.aspectY);
                width = this.aspectX * scale;
                height = this.aspectY * scale;
            }
            window.set((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                    (bitmap.getWidth() + width) / 2, (bitmap.getHeight() + height) / 2);
        }

        Rect cropRect() {
            Rect rect = new Rect();
            window.round(rect);
            rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return rect;
        }

        private float scale() {
            return shown == null ? 1 : shown.width() / (float) bitmap.getWidth();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            shown = CropRectCalculator.fitBitmapToView(bitmap, this);
            float scale = scale();
            canvas.drawBitmap(bitmap, null, shown, null);
            RectF onScreen = new RectF(shown.left + window.left * scale, shown.top + window.top * scale,
                    shown.left + window.right * scale, shown.top + window.bottom * scale);
            canvas.drawRect(shown.left, shown.top, shown.right, onScreen.top, shade);
            canvas.drawRect(shown.left, onScreen.bottom, shown.right, shown.bottom, shade);
            canvas.drawRect(shown.left, onScreen.top, onScreen.left, onScreen.bottom, shade);
            canvas.drawRect(onScreen.right, onScreen.top, shown.right, onScreen.bottom, shade);
            canvas.drawRect(onScreen, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float scale = scale();
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
                dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
                window.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
