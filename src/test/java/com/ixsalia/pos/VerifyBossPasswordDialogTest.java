package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import app.database.DatabaseHelper;
import app.digest.Md5Hasher;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The boss password is checked against the shop's stored hash; a wrong one keeps the dialog open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class VerifyBossPasswordDialogTest {

    @Test
    public void onlyTheShopsBossPasswordPasses() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("shop_id", "100").commit();
        DatabaseHelper.getInstance(activity).getWritableDatabase().execSQL(
                "insert into T_SHOP (_id, sShopPassword) values (?, ?)", new Object[]{100, Md5Hasher.md5Hex("8866")});
        List<Boolean> results = new ArrayList<>();
        VerifyBossPasswordDialog dialog = new VerifyBossPasswordDialog(activity, results::add);
        dialog.show();
        EditText password = dialog.findViewById(R.id.et_password);

        password.setText("8888");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("[false]", results.toString());
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());

        password.setText(" 8866 ");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("[false, true]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
