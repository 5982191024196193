/*
 * Saves a bitmap as an image the gallery can see, choosing the route by platform version. Before
 * Android 10 it writes a JPEG file under external storage and broadcasts a media-scan intent. From
 * 10 on it inserts a pending MediaStore entry under Pictures, streams a PNG into it and then
 * clears the pending flag. The file route sends its broadcast through the static activity that
 * only saveFromActivity sets, so on older versions saves must go through saveFromActivity. Both
 * routes report failure by returning false.
 */
package com.ixsalia.kyanite.view.main.scanqr.export;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QrImageSaver {

    /**
     * Set only while saveFromActivity runs and reset to null afterwards; shared by all callers
     * because it is static.
     */
    private static Activity hostActivity;

    public static boolean saveImage(Context hostContext, Bitmap image, String dir, String imageName) {
        // A null bitmap returns false before any storage is touched.
        if (image == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) //Android 10
            return saveToExternalStorage(hostContext, image, dir, imageName);
        else
            return saveToMediaStore(hostContext, image, dir, imageName);
    }

    public static boolean saveFromActivity(Activity activity, Bitmap image, String dir, String imageName) {
        // Set before the save and cleared in finally, so it is reset even when the save throws.
        hostActivity = activity;
        try {
            return saveImage(activity, image, dir, imageName);
        } finally {
            hostActivity = null;
        }
    }

    public static boolean saveToExternalStorage(Context context, Bitmap bitmapImage, final String dir, final String imageName) {
        // dir is relative to the external storage root; mkdir makes a single level only, so a
        // nested dir needs its parent to exist.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File f = new File(file, imageName);
        boolean isSuccessful;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(f);
            // JPEG at quality 60; this result decides the return value, and the scan broadcast is
            // sent either way.
            isSuccessful = bitmapImage.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri uri = Uri.fromFile(f);
            // Uses hostActivity, not the context parameter, so hostActivity must already be set by
            // saveFromActivity.
            hostActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (isSuccessful) return true;
        else return false;
    }

    public static boolean saveToMediaStore(Context context, Bitmap bitmapImage, final String dir, final String imageName) {
        long currentTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // Files land in Pictures/dir; the name is used as given and no extension is added.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dir);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore date columns are in seconds, hence the division of the millisecond clock by
        // 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTime / 1000);
        // Expiry is one day ahead: DAY_IN_MILLIS is 86,400,000 ms, which becomes 86,400 s after
        // now, so an entry left pending can expire.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        // Pending entries are hidden from other apps until the flag is cleared below.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // try-with-resources closes the stream before the entry is published.
        try (OutputStream stream = resolver.openOutputStream(uri)) {
            // A failed compress returns false and leaves the entry pending until its expiry time.
            if (!bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                return false;
            }
        } catch (IOException e) {
            // ContentResolver.delete with a Bundle argument exists only from Android 11 (R), hence
            // the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri, null);
            }
            return false;
        }
        // Clearing first means only the two columns below are updated: pending 0 publishes the
        // image and a null expiry keeps it from expiring.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
        resolver.update(uri, values, null, null);
        return true;
    }


}
