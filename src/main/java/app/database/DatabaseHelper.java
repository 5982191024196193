/*
 * Supplies one shared SQLiteOpenHelper for ixsalia.db. The first getInstance call builds it, and
 * the constructor copies a prebuilt database from a raw resource when no file exists yet.
 * SQLiteOpenHelper opens the file later, on the first database request. onOpen reruns onCreate's
 * CREATE TABLE IF NOT EXISTS statements, so the tables exist after every open whether the file was
 * copied or newly created.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.LogSettings;
import app.util.Logger;

import com.ixsalia.basic.AppInfo;
import com.ixsalia.infrastructure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The single shared helper, created lazily by getInstance while it holds the class lock.
     */
    private static volatile DatabaseHelper instance;
    final private static String TAG = "DatabaseHelper";
    private static Integer openCount = 0;
    /**
     * Static, yet written by the constructor; it holds the full path that getDatabasePath resolves
     * for ixsalia.db.
     */
    private static String databasePath = null;
    private SQLiteDatabase database = null;
    private boolean opened = false;
    private String lastPath = "";
    /**
     * Application context handed over by getInstance, kept so copyRawDatabase can open the raw
     * resource.
     */
    private Context context = null;

    LogSettings logSettings;

    private DatabaseHelper(Context context) {
        // On first open, version 1 is compared with the file's own schema version: a file at
        // version 0 runs onCreate, and a file at version 1 runs neither onCreate nor onUpgrade.
        super(context, "ixsalia.db", null, 1);
        logSettings = new LogSettings(AppInfo.getBuildFlag());
        // Must be assigned before copyRawDatabase, which reads the raw resource through it.
        this.context = context;
        databasePath = this.context.getDatabasePath("ixsalia.db").getPath();
        // Runs ahead of any open, because SQLiteOpenHelper does not touch the file until a
        // database is first requested.
        copyRawDatabase(databasePath);
        Logger.d(TAG, databasePath);
        openCount = 0;
    }

    // 数据库文件不存在时，从 raw 资源中复制内置数据库
    private void copyRawDatabase(String dataBasePath) {
        File file = new File(dataBasePath);
        // Any existing file, even an empty or partial one, is left as it is; only a missing file
        // triggers the copy.
        if (!file.exists()) {
            try {
                // Creates the databases directory first, because the output stream cannot create a
                // file in a missing directory.
                file.getParentFile().mkdirs();
                file.createNewFile();
                // Both streams close automatically, even when a read or write throws, before the
                // outer catch runs.
                try (InputStream inputStream = context.getResources().openRawResource(R.raw.ixsalia);
                     FileOutputStream fileOutputStream = new FileOutputStream(dataBasePath)) {
                    // Copies in 8 KB chunks, and read returns -1 at the end of the stream, which
                    // ends the loop.
                    byte[] buff = new byte[8192];
                    int onceCount;
                    while ((onceCount = inputStream.read(buff)) > 0) {
                        fileOutputStream.write(buff, 0, onceCount);
                    }
                }
            } catch (Exception e) {
                // On any failure the partial file is deleted so that a later run retries the copy.
                // This run continues, and SQLiteOpenHelper then creates an empty file whose tables
                // onCreate builds.
                e.printStackTrace();
                file.delete();
            }
        }
    }

    /**
     * The whole method is synchronized, so no second check is needed. Only the first call's
     * context is used, and it is reduced to the application context so the long-lived singleton
     * keeps no short-lived context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds ten tables, each with an integer _id key, its own columns and the shared common list.
     * Because onOpen calls this method as well, it must stay idempotent. Adding a column to an
     * existing table needs ALTER TABLE, since IF NOT EXISTS skips tables that are already present.
     */
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // the tables the models read and write (every table keeps the rows of all shops); the
        // database copied from raw is already at version 1, so onOpen creates them there
        String common = ", nShopID INTEGER, nUserID INTEGER, nUpdateFlag INTEGER, nIsUpdated INTEGER"
                + ", nOperationTime INTEGER, sPlatform TEXT, sSpareField1 TEXT, sSpareField2 TEXT"
                + ", sSpareField3 TEXT, sSpareField4 TEXT, sSpareField5 TEXT, nSpareField1 INTEGER"
                + ", nSpareField2 INTEGER, nSpareField3 INTEGER, nSpareField4 INTEGER, nSpareField5 INTEGER"
                + ", fSpareField1 REAL, fSpareField2 REAL, fSpareField3 REAL, fSpareField4 REAL"
                + ", fSpareField5 REAL";
        // common begins with a comma, so each table's own column list must not end with one.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_BPARTNER (_id INTEGER PRIMARY KEY"
                + ", sNumber TEXT, sName TEXT, sName2 TEXT, sAddress TEXT, bIsActive TEXT, bIsVendor TEXT"
                + ", bIsCustomer TEXT, sContactPerson TEXT, sContactMobilePhone TEXT, sContactFAX TEXT"
                + ", sContactFixedPhone TEXT, sContactEmail TEXT, sContactIM TEXT, sText TEXT, sField1 TEXT"
                + ", sField2 TEXT, sField3 TEXT, nDateTime INTEGER, nDeletionFlag INTEGER"
                + ", nBPartnerType INTEGER, sBPartnerTypeName TEXT, fDiscount REAL, fAmount REAL, fPoints REAL"
                + ", sIsMember TEXT"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_BPARTNER_CHARGEDOC (_id INTEGER PRIMARY KEY"
                + ", nBPartnerID INTEGER, sBPartnerNumber TEXT, sBPartnerMobile TEXT, sBPartnerName TEXT"
                + ", nChargeType INTEGER, fOldAmount REAL, fChargeAmount REAL, fNewAmount REAL"
                + ", nDateTime INTEGER, sText TEXT, fReceived REAL, nWarehouseID INTEGER"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_ACCOUNT (_id INTEGER PRIMARY KEY"
                + ", nAccountID INTEGER, nAccountType INTEGER, sAccountName TEXT, fAccountValue REAL"
                + ", nDateTime INTEGER, sText TEXT, nWarehouseID INTEGER, sIsActive TEXT"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_ACCOUNTDOC (_id INTEGER PRIMARY KEY"
                + ", nAccountID INTEGER, sAccountName TEXT, nAccountTransacType INTEGER"
                + ", nMoneyDirection INTEGER, fAccountAmount REAL, sText TEXT, nDateTime INTEGER"
                + ", nDeletionFlag INTEGER, nProductdocID INTEGER, nWarehouseID INTEGER"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_EXTEND (_id INTEGER PRIMARY KEY"
                + ", nExtendType INTEGER, sSpareField6 TEXT, sSpareField7 TEXT, sSpareField8 TEXT"
                + ", sSpareField9 TEXT, sSpareField10 TEXT, nSpareField6 INTEGER, nSpareField7 INTEGER"
                + ", nSpareField8 INTEGER, nSpareField9 INTEGER, nSpareField10 INTEGER"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_SHOP (_id INTEGER PRIMARY KEY"
                + ", sShopName TEXT, sShopContact TEXT, sShopPassword TEXT, nShopIndustry INTEGER"
                + ", nShopCurrency INTEGER, sShopAddress TEXT, nShopType INTEGER, nShopStatus INTEGER"
                + ", sShopDescription TEXT, sText TEXT, nDbTemplateID INTEGER"
                + common + ")");
        // products (nFoodCategory 0 product, 1 raw material, 2 meal set), their extra flags
        // (T_PRODUCT_EXT1.nSpareField3: sold by weight), the products of each meal set, and the
        // product types (T_STRING)
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_PRODUCT (_id INTEGER PRIMARY KEY"
                + ", sProductName TEXT, sProductDescription TEXT, nProductType INTEGER, nProductStatus INTEGER"
                + ", fShowPrice REAL, fBuyPrice REAL, fStockPrice REAL, fSalePrice REAL, sBarcode TEXT, sImage TEXT"
                + ", nProductUnit INTEGER, nStockQty REAL, nCurrency INTEGER, sText TEXT, sSupplier TEXT"
                + ", sProductNumber TEXT, fDiscountSalePrice REAL, nFoodCategory INTEGER"
                + common + ")");
        // This table has no columns of its own beyond _id, so all of its data sits in the common
        // spare fields.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_PRODUCT_EXT1 (_id INTEGER PRIMARY KEY"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_MEALSET_ITEM (_id INTEGER PRIMARY KEY"
                + ", nMealSetID INTEGER, nProductID INTEGER"
                + common + ")");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS T_STRING (_id INTEGER PRIMARY KEY"
                + ", sName TEXT, sName2 TEXT, nIsQty INTEGER, nTypeValue INTEGER, nIsDefault INTEGER"
                + ", nHotProductRule INTEGER, nDeletionFlag INTEGER"
                + common + ")");
    }

    /**
     * SQLiteOpenHelper calls this after every open. For a newly created file onCreate therefore
     * runs twice, and the IF NOT EXISTS clauses make the second run a no-op.
     */
    @Override
    public void onOpen(final SQLiteDatabase sqLiteDatabase) {
        onCreate(sqLiteDatabase);
    }

    /**
     * Makes no changes. Raising the constructor's version would route existing files here
     * untouched, leaving onOpen as the only step that changes the schema.
     */
    @Override
    public void onUpgrade(
            final SQLiteDatabase sqLiteDatabase,
            final int oldVersion,
            final int newVersion
    ) {

    }

    /**
     * Overridden as a no-op, so closing the helper leaves the shared database open for every other
     * holder of the singleton.
     */
    @Override
    public synchronized void close() {

    }

    /**
     * Delegates to SQLiteOpenHelper, which opens the file on the first call, running onCreate or
     * onUpgrade and then onOpen, and returns the cached connection on later calls.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
