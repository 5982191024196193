package com.ixsalia.agate.print.usage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The print settings of a usage (receipt, kitchen, tag) as the app keeps them, one file each in
 * the app's files.
 */
public class UsageSettingsStore {

    public static final String RECEIPT = "receipt_print_settings";
    public static final String KITCHEN = "kitchen_print_settings";
    public static final String TAG = "tag_print_settings";

    /** The stored settings, or the defaults when none are stored (or they cannot be read). */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T load(Context context, String name, T defaults) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return defaults;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            return defaults;
        }
    }

    public static boolean save(Context context, String name, Serializable settings) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(settings);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
