package com.ixsalia.alipay.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.resource.R;
import com.ixsalia.ui.container.LayoutRow;

/**
 * One pay type of a settings screen: its icon, its title and the mark shown when it is chosen.
 */
public class PayTypeTile extends LayoutRow<View> {
    public final LayoutRow<ImageView> icon = new LayoutRow<>(R.id.tile_icon);
    public final LayoutRow<View> checkMark = new LayoutRow<>(R.id.tile_check);
    public TextView title;

    public PayTypeTile(int viewId) {
        super(viewId);
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        title = (TextView) view.findViewById(R.id.tile_title);
    }
}
