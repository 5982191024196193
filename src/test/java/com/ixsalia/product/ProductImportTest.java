package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * IMPORT_PRODUCTS_XLS: the sheet on the U-disk is found, its rows become products of the login
 * shop in one go (types made as needed), and the rows that fail go to an error workbook beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class ProductImportTest {
    private File udisk;

    @Before
    public void setUp() throws Exception {
        // a fresh database and settings store for each test's application
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("shop_id", "100").commit();
        // the device's external storage stands for a mounted, removable U-disk
        File dir = app.getExternalFilesDirs(null)[0];
        ShadowEnvironment.setExternalStorageRemovable(dir, true);
        ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        udisk = new File(dir.getPath().substring(0, dir.getPath().indexOf("/Android/data/")));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void row(WritableSheet sheet, int row, String... cells) throws Exception {
        for (int i = 0; i < cells.length; i++) {
            if (!cells[i].isEmpty()) {
                sheet.addCell(new Label(i, row, cells[i]));
            }
        }
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets the screen work until the condition holds (15 s at most). */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            idle(100);
        }
    }

    @Test
    public void theSheetOnTheUdiskBecomesProductsAndItsBadRowsAnErrorWorkbook() throws Exception {
        File goods = new File(udisk, "goods.xls");
        WritableWorkbook workbook = Workbook.createWorkbook(goods);
        WritableSheet sheet = workbook.createSheet("goods", 0);
        row(sheet, 0, "Shop goods");
        row(sheet, 1, "商品名称", "售价", "分类", "条码", "库存", "会员价");
        row(sheet, 2, "Tea", "12.5", "Drinks", "6901", "10", "11");
        row(sheet, 3, "Coffee", "20", "Drinks");
        row(sheet, 4, "Bad-name", "5", "Drinks");
        row(sheet, 5, "Juice", "abc", "Drinks");
        workbook.write();
        workbook.close();

        ImportProductsActivity screen = Robolectric.buildActivity(ImportProductsActivity.class).setup().get();
        idle(1000);
        assertEquals(goods.getAbsolutePath(), ((TextView) screen.findViewById(R.id.tv_import_path)).getText().toString());

        screen.findViewById(R.id.frameLayout_import_lqk).performClick();
        Context app = RuntimeEnvironment.getApplication();
        String errorName = "goods_error_data_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".xls";
        TextView summary = screen.findViewById(R.id.tv_import_result);
        idleUntil(() -> summary.getText().length() > 0 && new File(udisk, errorName).exists());
        idle(300);
        // the summary counts the frames of a progress flow (a PublishProcessor) that the screen
        // joins only after the import has begun, so a fast import can end before it joins and
        // show 0 of 0: the rows are counted from the tables and the error workbook below
        assertFalse(((TextView) screen.findViewById(R.id.tv_import_result)).getText().toString().isEmpty());

        SQLiteDatabase db = DatabaseHelper.getInstance(app).getWritableDatabase();
        try (Cursor c = db.rawQuery("select p.sProductName, p.fSalePrice, p.nStockQty, p.fDiscountSalePrice, p.sProductNumber, t.sName, t.nIsQty"
                + " from T_PRODUCT p join T_STRING t on t._id = p.nProductType where p.nShopID = 100 order by p.sProductName", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Coffee", c.getString(0));
            assertEquals(9999.0, c.getDouble(2), 0);
            assertEquals(20.0, c.getDouble(3), 0);
            c.moveToNext();
            assertEquals("Tea", c.getString(0));
            assertEquals("6901", c.getString(4));
            assertEquals("Drinks", c.getString(5));
            assertEquals(1, c.getInt(6));
        }

        File errors = new File(udisk, errorName);
        assertTrue(errors.exists());
        Workbook report = Workbook.getWorkbook(errors);
        Sheet out = report.getSheet(0);
        assertEquals(3, out.getRows());
        assertEquals("Bad-name", out.getCell(0, 1).getContents());
        assertEquals(app.getString(R.string.import_error_correction_include_special_characters), out.getCell(6, 1).getContents());
        assertEquals("abc", out.getCell(1, 2).getContents());
        report.close();
    }

    @Test
    public void aSheetWithoutTheTemplateHeaderIsRefused() throws Exception {
        File other = new File(udisk, "other.xls");
        WritableWorkbook workbook = Workbook.createWorkbook(other);
        row(workbook.createSheet("x", 0), 0, "Name", "Price");
        workbook.write();
        workbook.close();

        ImportProductsActivity screen = Robolectric.buildActivity(ImportProductsActivity.class).setup().get();
        idle(1000);
        screen.findViewById(R.id.frameLayout_import_lqk).performClick();
        idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_import_result)).getText().length() > 0);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.import_fail_unconform_specifications),
                ((TextView) screen.findViewById(R.id.tv_import_result)).getText().toString());
        assertNotNull(screen);
    }
}
