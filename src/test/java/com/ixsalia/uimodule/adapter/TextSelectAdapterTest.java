package com.ixsalia.uimodule.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.agate.R;
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextSelectAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(app);

    private BaseViewHolder bind(com.chad.library.adapter.base.BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void selectionMovesToTheChosenLabel() {
        TextSelectAdapter<String> adapter = new TextSelectAdapter<>();
        adapter.setLabelProvider(item -> "#" + item);
        adapter.setNewData(Arrays.asList("a", "b", "c"));
        adapter.setSelectedPosition(2);

        TextView first = bind(adapter, 0).getView(R.id.tvProductTypeName);
        TextView third = bind(adapter, 2).getView(R.id.tvProductTypeName);
        assertFalse(first.isActivated());
        assertTrue(third.isActivated());
        assertEquals("#c", third.getText().toString());
    }
}
