package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.resource.R;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The content of the Alipay settings screen: the Alipay barcode tile.
 */
public class AlipayContentContainer extends LayoutRow<View> {
    public static final int LAYOUT_ID = R.layout.pos_alipay_setting_activity;

    public final PayTypeTile alipayBarcode = new PayTypeTile(R.id.tile_alipay_barcode);

    public AlipayContentContainer(int viewId) {
        super(viewId);
    }

    /** Binds the tile to the content view. */
    public void init(View view) {
        bind(view);
    }
}
