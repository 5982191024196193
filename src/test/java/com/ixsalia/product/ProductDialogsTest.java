package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ProductTypeModel;
import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.resource.R;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.ui.dialog.PosSelectDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import vendorserver.VendorServer;

/**
 * The product and product type dialogs: a product is made with its type picked from the list
 * (a stock type brings the quantity row), names stay unique, a product of a meal set or a type
 * with products cannot go, and a changed type is uploaded to the sync server at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class ProductDialogsTest {
    private Activity activity;
    private SQLiteDatabase db;
    private VendorServer server;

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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = DatabaseHelper.getInstance(app).getWritableDatabase();
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static HashMap<String, String> type(String id, String name, String isQty) {
        HashMap<String, String> type = new HashMap<>();
        type.put("id", id);
        type.put("name", name);
        type.put("isQty", isQty);
        return type;
    }

    private static void pick(int position) {
        PosSelectDialog<?> picker = (PosSelectDialog<?>) ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.ss_listview);
        list.getAdapter().getView(position, null, list).findViewById(R.id.spinner_lay).performClick();
    }

    @Test
    public void aProductIsMadeWithItsTypeAndItsNameStaysUnique() {
        ProductTypeModel types = new ProductTypeModel(activity);
        types.createType("Drinks", null, "1", null, "0");
        String drinks = types.getFieldValue("_id");
        List<String> created = new ArrayList<>();
        ProductDialog dialog = new ProductDialog(activity);
        dialog.setOnAfterOperationTypeListener(new ProductDialog.OnAfterOperationListener() {
            @Override
            public void onProductCreated(boolean success, String id, String name, String typeId) {
                created.add(success + " " + name + " " + typeId);
            }

            @Override
            public void onProductUpdated(boolean success, String typeId, String newName, String typeId2) {
            }

            @Override
            public void onProductDeleted(boolean success, String productId, String name, String typeId) {
            }
        });
        ArrayList<HashMap<String, String>> typeList = new ArrayList<>(Arrays.asList(type("9", "Food", "0"), type(drinks, "Drinks", "1")));
        dialog.show(new ProductDialog.ProductDialogInfo(null, null, null, null, true, typeList));
        // no quantity row until a stock type is picked
        assertNull(dialog.findViewById(R.id.product_qty_l));

        ((EditText) dialog.findViewById(R.id.name)).setText("Tea");
        ((TextView) dialog.findViewById(R.id.price)).setText("12.5");
        dialog.findViewById(R.id.product_type_l).performClick();
        pick(1);
        assertNotNull(dialog.findViewById(R.id.product_qty_l));
        ((TextView) dialog.findViewById(R.id.qty)).setText("5");
        ((EditText) dialog.findViewById(R.id.code)).setText("6901");
        ((EditText) dialog.findViewById(R.id.member_price)).setText("11");
        dialog.findViewById(R.id.product_create_save_new).performClick();

        assertEquals(List.of("true Tea " + drinks), created);
        assertTrue(dialog.isShowing());
        assertEquals("", ((EditText) dialog.findViewById(R.id.name)).getText().toString());
        Intent changed = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("pos_activity_change_data_product", changed.getAction());
        try (Cursor c = db.rawQuery("select sProductName, nProductType, fSalePrice, nStockQty, sProductNumber, fDiscountSalePrice"
                + " from T_PRODUCT where nShopID = 100", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(drinks, c.getString(1));
            assertEquals(12.5, c.getDouble(2), 0);
            assertEquals(5.0, c.getDouble(3), 0);
            assertEquals("6901", c.getString(4));
            assertEquals(11.0, c.getDouble(5), 0);
        }

        ((EditText) dialog.findViewById(R.id.name)).setText("Tea");
        ((TextView) dialog.findViewById(R.id.price)).setText("3");
        ((TextView) dialog.findViewById(R.id.qty)).setText("1");
        ((EditText) dialog.findViewById(R.id.member_price)).setText("3");
        dialog.findViewById(R.id.product_create_save).performClick();
        assertEquals("商品已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("false Tea " + drinks, created.get(1));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aProductOfAMealSetIsKeptAndAnotherOneDeleted() {
        db.execSQL("insert into T_PRODUCT (_id, nShopID, sProductName, nProductType) values (1, 100, 'Tea', 5), (2, 100, 'Cake', 5)");
        db.execSQL("insert into T_MEALSET_ITEM (nShopID, nMealSetID, nProductID) values (100, 30, 1)");
        ProductDialog dialog = new ProductDialog(activity);
        dialog.show(new ProductDialog.ProductDialogInfo(new ProductEntity(1, "Tea", null, null, 3, 3, false), "5", "Drinks", null, true, new ArrayList<>()));
        dialog.findViewById(R.id.delete).performClick();
        ((PosConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pos_confirm_right).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pos_product_delete_fail_mealset), ShadowToast.getTextOfLatestToast());

        dialog.show(new ProductDialog.ProductDialogInfo(new ProductEntity(2, "Cake", null, null, 3, 3, false), "5", "Drinks", null, true, new ArrayList<>()));
        dialog.findViewById(R.id.delete).performClick();
        ((PosConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pos_confirm_right).performClick();
        assertFalse(dialog.isShowing());
        try (Cursor c = db.rawQuery("select _id from T_PRODUCT where nShopID = 100", null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aNewTypeIsSavedAndUploadedAndATypeWithProductsIsKept() throws Exception {
        List<String> heard = new ArrayList<>();
        TypeDialog dialog = new TypeDialog(activity);
        dialog.setOnAfterOperationTypeListener(new TypeDialog.OnAfterOperationTypeListener() {
            @Override
            public void onTypeDeleted(boolean success, String typeID, String typeName) {
                heard.add("deleted " + success);
            }

            @Override
            public void onTypeCreated(boolean success, String typeID, String typeName, boolean bIsQty) {
                heard.add("created " + success + " " + typeName + " " + bIsQty);
            }

            @Override
            public void onTypeUpdated(boolean success, String typeID, String typeName, boolean bIsQty, int nHotProductRule, boolean bIsUpper) {
            }
        });
        dialog.show(null, null, null, false, null);
        ((EditText) dialog.findViewById(R.id.name)).setText("Drinks");
        ((CheckBox) dialog.findViewById(R.id.qty)).setChecked(true);
        dialog.findViewById(R.id.sure).performClick();
        idle(1500);

        assertEquals(List.of("created true Drinks true"), heard);
        List<JSONObject> uploaded = server.catering.reportTables.get("t_string");
        assertEquals(1, uploaded.size());
        assertEquals("Drinks", uploaded.get(0).getString("sName"));
        assertEquals("100", uploaded.get(0).getString("nShopID"));
        String id = uploaded.get(0).getString("_id");
        try (Cursor c = db.rawQuery("select nIsQty, nIsUpdated from T_STRING where _id = ?", new String[]{id})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }

        db.execSQL("insert into T_PRODUCT (_id, nShopID, sProductName, nProductType) values (1, 100, 'Tea', ?)", new Object[]{id});
        TypeDialog edit = new TypeDialog(activity);
        edit.show(id, "Drinks", null, true, null);
        edit.findViewById(R.id.delete).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pos_product_dialog_delete_has_child), ShadowToast.getTextOfLatestToast());
        assertTrue(new ProductTypeModel(activity).getTypeId("Drinks").equals(id));
    }
}
