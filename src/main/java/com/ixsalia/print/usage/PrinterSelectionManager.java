package com.ixsalia.print.usage;

import android.content.Context;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrinterInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The catering app's printers with their usages, as the printer settings keep them in the app's
 * files.
 */
public class PrinterSelectionManager {

    private static PrinterSelectionManager instance;

    private final File file;

    private PrinterSelectionManager(Context context) {
        file = new File(context.getFilesDir(), "printer_selections");
    }

    public static synchronized PrinterSelectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterSelectionManager(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized ArrayList<PrinterSelection> getPrinterSelections() {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<PrinterSelection>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Keeps the given selections in place of the stored ones. */
    public synchronized boolean savePrinterSelections(ArrayList<PrinterSelection> selections) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(selections);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public ArrayList<PrinterInfo> getPrinters() {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (PrinterSelection selection : getPrinterSelections()) {
            printers.add(selection.getPrinter());
        }
        return printers;
    }
}
