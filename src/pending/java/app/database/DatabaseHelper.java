package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.storage.DatabaseRegistry;
import app.util.LogSettings;
import app.util.Logger;

import com.ixsalia.basic.AppInfo;
import com.ixsalia.infrastructure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static volatile DatabaseHelper instance;
    final private static String TAG = "DatabaseHelper";
    private static Integer openCount = 0;
    private static String databasePath = null;
    private SQLiteDatabase database = null;
    private boolean opened = false;
    private String lastPath = "";
    private Context context = null;

    LogSettings logSettings;

    private DatabaseHelper(Context context) {
        super(context, "ixsalia.db", null, 1);
        logSettings = new LogSettings(AppInfo.getInstance());
        this.context = context;
        databasePath = "/data/data/" + this.context.getPackageName() + "/ixsalia.db";
        copyRawDatabase(databasePath);
        Logger.d(TAG, databasePath);
        openCount = 0;
    }

    // 数据库文件不存在时，从 raw 资源中复制内置数据库
    private void copyRawDatabase(String dataBasePath) {
        File file = new File(dataBasePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
                InputStream inputStream = context.getResources().openRawResource(R.raw.ixsalia);
                FileOutputStream fileOutputStream = new FileOutputStream(dataBasePath);
                byte[] buff = new byte[8192];
                int onceCount;
                while ((onceCount = inputStream.read(buff)) > 0) {
                    fileOutputStream.write(buff, 0, onceCount);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(
            final SQLiteDatabase sqLiteDatabase,
            final int oldVersion,
            final int newVersion
    ) {

    }

    @Override
    public synchronized void close() {

    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return DatabaseRegistry.Ixsalia.getIxsaliaDatabaseConnection();
    }
}
