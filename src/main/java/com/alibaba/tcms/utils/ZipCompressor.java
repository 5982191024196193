/*
 * Writes files and directory trees into one zip archive whose path is fixed at construction. Each
 * public compress overload opens a new FileOutputStream on zipFile, which overwrites any existing
 * archive, and wraps it in a CRC32-checked ZipOutputStream. It hands each source to the private
 * compress, which recurses through compressDirectory and ends in compressFile for every regular
 * file. A failure in compressFile becomes a RuntimeException that the public method catches and
 * prints. That stops the remaining sources, and the partial archive is closed in finally.
 */
package com.alibaba.tcms.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

    public static final int BUFFER = 8192;// 用于接收对象的输入缓冲区
    /**
     * Destination archive, shared by every compress call; each call truncates it before writing.
     */
    public File zipFile;

    public ZipCompressor(String pathName) {
        zipFile = new File(pathName);
    }

    public void compress(String srcFilePath) {
        File srcFile = new File(srcFilePath);
        // A missing source returns before the archive is opened, so no zip file is created or
        // truncated.
        if (!srcFile.exists()) {
            return;
        }
        ZipOutputStream zipOut = null;
        try {
            FileOutputStream out = new FileOutputStream(zipFile);
            CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
            zipOut = new ZipOutputStream(cos);
            compress(srcFile, zipOut, "");
            zipOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void compress(File[] files) {
        // Null or empty arrays return early without touching the archive.
        if (files == null || files.length <= 0) {
            return;
        }
        ZipOutputStream zipOut = null;
        try {
            FileOutputStream out = new FileOutputStream(zipFile);
            CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
            zipOut = new ZipOutputStream(cos);
            // The loop variable shadows the zipFile field, so here it names each source. A
            // nonexistent source is skipped later by compressFile while the archive stays open.
            for (File zipFile : files) {
                // Every source starts with an empty base path, so two files both named a.txt
                // collide as entry "a.txt". putNextEntry then throws, and that ends the loop.
                compress(zipFile, zipOut, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                }
            }
        }

    }

    public void compress(String[] srcPathNames) {
        if (srcPathNames == null || srcPathNames.length == 0) {
            return;
        }
        ZipOutputStream zipOut = null;
        try {
            FileOutputStream out = new FileOutputStream(zipFile);
            CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
            zipOut = new ZipOutputStream(cos);
            for (String srcPathName : srcPathNames) {
                // Null or empty path strings are skipped rather than turned into File objects.
                if (TextUtils.isEmpty(srcPathName)) {
                    continue;
                }
                compress(new File(srcPathName), zipOut, "");
            }
            zipOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                }
            }
        }

    }

    private void compress(File srcFile, ZipOutputStream zipOut, String basePath) {
        // Anything that is not a directory, including a path that no longer exists, goes to
        // compressFile, which returns early for missing files.
        if (srcFile.isDirectory()) {
            compressDirectory(srcFile, zipOut, basePath);
        } else {
            compressFile(srcFile, zipOut, basePath);
        }
    }

    /**
     * 压缩一个目录
     */
    private void compressDirectory(File dir, ZipOutputStream zipOut,
                                   String basePath) {
        if (!dir.exists()) {
            return;
        }
        // listFiles gives null when the directory cannot be read, and that case adds nothing. An
        // empty directory also adds no entry, since only files get entries.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // The directory's own name is appended to the prefix, so compressing /sd/logs places
            // its files under logs/ rather than at the archive root.
            compress(files[i], zipOut, basePath + dir.getName() + "/"); // /logs/1.txt,
            // /logs/2.txt
        }
    }

    private void compressFile(File file, ZipOutputStream zipOut, String dir) {
        if (!file.exists()) {
            return;
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(
                    new FileInputStream(file));
            // The entry name is the accumulated directory prefix plus the file name, e.g. "logs/"
            // + "1.txt". The entry is left open and is closed by the next putNextEntry or by
            // close.
            ZipEntry entry = new ZipEntry(dir + file.getName());
            zipOut.putNextEntry(entry);
            int count;
            byte data[] = new byte[BUFFER];
            // read returns how many bytes it actually filled, up to BUFFER, so only count bytes
            // are written for the last partial chunk.
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                zipOut.write(data, 0, count);
            }
            bis.close();
        } catch (Exception e) {
            // Wrapping lets the checked IOException escape the void helpers; the public compress
            // methods catch it.
            throw new RuntimeException(e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
