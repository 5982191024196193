package com.ixsalia.agate.print.cardreader;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The card readers assigned a usage, as the app keeps them in its files.
 */
public class CardReaderSelectionStore {

    private final File file;

    public CardReaderSelectionStore(Context context) {
        file = new File(context.getFilesDir(), "card_reader_selections");
    }

    @SuppressWarnings("unchecked")
    public ArrayList<CardReaderSelection> load() {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<CardReaderSelection>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public boolean save(ArrayList<CardReaderSelection> selections) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(selections);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
