package com.ixsalia.print.usage;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.print.PrinterUsages;
import com.ixsalia.print.UsageType;
import com.ixsalia.print.model.PrinterInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The printers the user has set up, each with its usages, kept in the app's files.
 */
public class PrinterUsage {

    private static PrinterUsage instance;

    private final File file;

    private PrinterUsage(Context context) {
        file = new File(context.getFilesDir(), "printer_usages");
    }

    public static synchronized PrinterUsage getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterUsage(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized ArrayList<PrinterUsages> loadSelections() {
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<PrinterUsages>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public synchronized void saveSelections(List<PrinterUsages> selections) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(selections));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the saved selection of the same printer, or adds it. */
    public synchronized void saveSelection(PrinterUsages selection) {
        ArrayList<PrinterUsages> selections = loadSelections();
        int index = indexOf(selections, selection.getPrinter().getIdentifier());
        if (index < 0) {
            selections.add(selection);
        } else {
            selections.set(index, selection);
        }
        saveSelections(selections);
    }

    /** The name the printer was saved under, else its own name, else its identifier. */
    public String getDisplayName(PrinterInfo printer) {
        ArrayList<PrinterUsages> selections = loadSelections();
        int index = indexOf(selections, printer.getIdentifier());
        if (index >= 0 && !TextUtils.isEmpty(selections.get(index).getPrinter().getName())) {
            return selections.get(index).getPrinter().getName();
        }
        return TextUtils.isEmpty(printer.getName()) ? printer.getIdentifier() : printer.getName();
    }

    /** The printers set up for tags (labels). */
    public List<PrinterInfo> getPrinters() {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        for (PrinterUsages selection : loadSelections()) {
            if (selection.hasUsage(UsageType.TAG)) {
                printers.add(selection.getPrinter());
            }
        }
        return printers;
    }

    private static int indexOf(List<PrinterUsages> selections, String identifier) {
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).getPrinter().getIdentifier().equals(identifier)) {
                return i;
            }
        }
        return -1;
    }
}
