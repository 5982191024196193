package app.printer2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Printer properties read from a JSON file: an array of objects with "path" (the key a printer is
 * looked up by: a USB device path or a printer identifier), "name", "description" and "type" (1
 * USB, 2 network); USB entries also carry "protocol", "width", "height", "supportRaster" and
 * "requireVerify".
 */
public class JsonPrinterStore implements PrinterRegistry.PrinterStore {

    private final File file;

    public JsonPrinterStore(File file) {
        this.file = file;
    }

    @Override
    public PrinterProperty findPrinter(String path) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            JSONArray printers = new JSONArray(text.toString("UTF-8"));
            for (int i = 0; i < printers.length(); i++) {
                JSONObject printer = printers.getJSONObject(i);
                if (path.equals(printer.optString("path"))) {
                    return toProperty(printer);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static PrinterProperty toProperty(JSONObject printer) {
        String name = printer.optString("name");
        String description = printer.optString("description", name);
        switch (printer.optInt("type", 1)) {
            case 1: {
                PrinterSettings settings = new PrinterSettings(name, description);
                settings.setProtocol(printer.optInt("protocol", 0));
                settings.setWidth(printer.optInt("width", 0));
                settings.setHeight(printer.optInt("height", 0));
                settings.setSupportRaster(printer.optBoolean("supportRaster", true));
                settings.setRequireVerify(printer.optBoolean("requireVerify", false));
                return settings;
            }
            case 2:
                return new NetPrinterInfo(name, description);
            default:
                return new PrinterProperty(name, description, printer.optInt("type"));
        }
    }
}
