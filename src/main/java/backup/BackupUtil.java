package backup;

import android.content.Context;

import com.ixsalia.infrastructure.R;

import app.util.BackupDbHelper;
import util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Database backups (zip files of the database folder, kept in the app's external "backup"
 * folder) and the files offered for import from a drive.
 */
public final class BackupUtil {
    /** Path of the backup made last (before an upgrade download); null when none was made. */
    public static String encryptedFileName;

    private BackupUtil() {
    }

    /**
     * Backs the database folder up into a new zip of the backup folder before an upgrade download,
     * keeps its path in encryptedFileName and marks it as waiting to be restored (DownloadApkService
     * restores it once the download is through). Answers the path, or null when it failed.
     */
    public static String backupBeforeUpgrade(Context context) {
        File backup = new File(context.getExternalFilesDir("backup"), "upgrade_" + System.currentTimeMillis() + ".zip");
        try {
            ZipUtils.zip(context.getDatabasePath("ixsalia.db").getParent(), backup.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        encryptedFileName = backup.getPath();
        new BackupDbHelper(context).setRestoreFlag(true);
        return encryptedFileName;
    }

    /**
     * Restores the database folder from the backup of that name; answers the
     * backup_load_file_success text, or the reason it failed.
     */
    public static String loadBackupFile(Context context, String fileName) {
        File backup = new File(context.getExternalFilesDir("backup"), fileName);
        File databases = context.getDatabasePath("ixsalia.db").getParentFile();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(backup))) {
            ZipEntry entry;
            int restored = 0;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(databases, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                databases.mkdirs();
                copy(zip, target);
                restored++;
            }
            return context.getString(restored > 0 ? R.string.backup_load_file_success : R.string.backup_load_file_fail);
        } catch (IOException e) {
            e.printStackTrace();
            return context.getString(R.string.backup_load_file_fail);
        }
    }

    /**
     * The files in the folder (and its subfolders when recursive) whose extension is one of
     * extensions (in any letter case when ignoreCase), each as {"name": file name, "path":
     * absolute path}.
     */
    public static List<Map<String, Object>> getListOfImportFiles(String dir, String[] extensions, boolean recursive, boolean ignoreCase) {
        List<Map<String, Object>> files = new ArrayList<>();
        collect(new File(dir), extensions, recursive, ignoreCase, files);
        return files;
    }

    private static void collect(File dir, String[] extensions, boolean recursive, boolean ignoreCase, List<Map<String, Object>> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, extensions, true, ignoreCase, into);
                }
                continue;
            }
            String name = child.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot + 1);
            for (String wanted : extensions) {
                if (ignoreCase ? wanted.toLowerCase(Locale.ROOT).equals(extension.toLowerCase(Locale.ROOT)) : wanted.equals(extension)) {
                    Map<String, Object> file = new HashMap<>();
                    file.put("name", name);
                    file.put("path", child.getAbsolutePath());
                    into.add(file);
                    break;
                }
            }
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
