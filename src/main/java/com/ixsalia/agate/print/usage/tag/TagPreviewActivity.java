package com.ixsalia.agate.print.usage.tag;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.usage.UsageSettingsStore;
import com.ixsalia.agate.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.ContainerRow;

import watcher.SimpleTextWatcher;

/**
 * Tag print settings (UsageSettingsStore.TAG): the label size (mm) and the text at its foot.
 */
public class TagPreviewActivity extends AbstractActivity {

    private static final int[][] SIZES = {{40, 30}, {50, 30}, {60, 40}};

    private final ContainerRow sizeRow = new ContainerRow(R.id.layout_width);
    private final ContainerRow footerRow = new ContainerRow(R.id.layout_footer);
    private TagPrintSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_tag_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.print_settings_tag);
        ((Button) findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.print_usage_save);
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TagPrintSettings.isValidFooter(settings.getFooter())) {
                    Toast.makeText(TagPreviewActivity.this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UsageSettingsStore.save(TagPreviewActivity.this, UsageSettingsStore.TAG, settings)) {
                    Toast.makeText(TagPreviewActivity.this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(TagPreviewActivity.this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sizeRow.bind(findViewById(sizeRow.getViewId()));
        footerRow.bind(findViewById(footerRow.getViewId()));
        bindView(sizeRow.label, getString(R.string.tag_print_size));
        bindView(footerRow.label, getString(R.string.tag_print_footer));
        settings = UsageSettingsStore.load(this, UsageSettingsStore.TAG, new TagPrintSettings());
        bindView(footerRow.value, settings.getFooter());
        showSize();
        footerRow.value.getView().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                settings.setFooter(s.toString());
            }
        });
        sizeRow.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = new String[SIZES.length];
                for (int i = 0; i < SIZES.length; i++) {
                    names[i] = SIZES[i][0] + "x" + SIZES[i][1] + "mm";
                }
                PosSelectDialog dialog = new PosSelectDialog(TagPreviewActivity.this, names, new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        settings.setSize(SIZES[position][0], SIZES[position][1]);
                        showSize();
                    }
                }, true);
                dialog.setTitle(getString(R.string.tag_print_size));
                dialog.show();
            }
        });
    }

    private void showSize() {
        bindView(sizeRow.value, settings.getWidth() + "x" + settings.getHeight() + "mm");
    }
}
