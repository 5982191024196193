package com.ixsalia.ui.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.agate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shows a query 50 rows at a time and queries the next rows with a larger limit when asked. */
@RunWith(RobolectricTestRunner.class)
public class ReloadablePageListAdapterTest {

    @Test
    public void rowsComeInPagesUntilAllAreShown() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table t_product (_id integer primary key, name text)");
        for (int i = 0; i < 120; i++) {
            db.execSQL("insert into t_product (name) values (?)", new Object[]{"p" + i});
        }
        ReloadablePageListAdapter adapter = new ReloadablePageListAdapter(RuntimeEnvironment.getApplication(),
                R.layout.item_layout_simple_text, null, new String[]{"name"}, new int[]{android.R.id.text1},
                db, "select _id, name from t_product order by _id", 120);
        assertEquals(50, adapter.getCount());

        assertFalse(adapter.addCount(50));
        assertEquals(100, adapter.getCount());
        assertFalse(adapter.addCount(50));
        assertEquals(120, adapter.getCount());
        assertTrue(adapter.addCount(50));
        assertEquals(120, adapter.getCount());
    }
}
