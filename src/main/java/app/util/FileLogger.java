/*
 * Writes debug messages to the Android log or appends them to log.txt in a folder on external
 * storage, and does so only in test builds. When the class loads, the static initializer opens one
 * shared append stream, but only if mode is 2 and storage is mounted. logWithClass then writes
 * each entry to that stream. log forwards to logWithClass with this class as the source name.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import app.server.ServerConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    /**
     * Timestamp pattern that opens each file entry, with a 24-hour clock and seconds precision.
     */
    private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // 0: 控制台输出, 2: 文件输出
    private static int mode = 0;

    private static String logDir;
    private static File logFile;
    private static FileOutputStream logStream;

    static {
        // Mode is read only once, at class load. If mode became 2 later, logStream would stay null
        // and each file write would only log "file is null".
        if (ServerConfig.isTestBuild && mode == 2) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/LQK/";
                File dir = new File(logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                logFile = new File(new File(logDir), "log.txt");
                //auto create, when not exist
                try {
                    Log.i("SDCAEDTAG", logDir);
                    // The true argument opens the file in append mode, so entries build up across
                    // runs. A failure here is swallowed and leaves logStream null.
                    logStream = new FileOutputStream(logFile, true);
                } catch (FileNotFoundException e) {
                }
            }
        }
    }

    /**
     * Returns at once outside test builds. In mode 0, clz must be non-null because getSimpleName
     * is called on it directly. In mode 2, a null clz gives an empty name. Any other mode value
     * writes nothing.
     */
    public static void logWithClass(Class clz, String msg) {
        if (!ServerConfig.isTestBuild) {
            return;
        }

        switch (mode) {
            case 0:
                Log.i(clz.getSimpleName(), msg);
                break;
            case 2:
                //文件输出
                Date date = new Date();
                SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
                String dateStr = df.format(date);
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (logStream != null) {
                        try {
                            // Each entry is two CRLF-ended lines: the timestamp, four spaces and
                            // the class name, then the message. getBytes uses the default charset.
                            // The flush after every entry pushes it out, and IO errors are
                            // dropped.
                            logStream.write(dateStr.getBytes());
                            String clzName = "";
                            if (clz != null) {
                                clzName = clz.getSimpleName();
                            }
                            logStream.write(("    " + clzName + "\r\n").getBytes());
                            logStream.write(msg.getBytes());
                            logStream.write("\r\n".getBytes());
                            logStream.flush();
                        } catch (IOException e) {
                        }
                    } else {
                        Log.i("SDCAEDTAG", "file is null");
                    }
                }
                break;
        }
    }

    public static void log(String msg) {
        logWithClass(FileLogger.class, msg);
    }
}
