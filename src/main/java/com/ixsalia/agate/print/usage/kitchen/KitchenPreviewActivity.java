package com.ixsalia.agate.print.usage.kitchen;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.usage.UsageSettingsStore;
import com.ixsalia.agate.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.SwitchRowContainer;

import shared.pos.app.print.format.PrintContentFormatter;

/**
 * Kitchen print settings (UsageSettingsStore.KITCHEN): paper width, copies, blank lines before the
 * cut, font size, one slip per dish; a sample slip shows them.
 */
public class KitchenPreviewActivity extends AbstractActivity {

    private final ContainerRow widthRow = new ContainerRow(R.id.layout_width);
    private final ContainerRow copiesRow = new ContainerRow(R.id.layout_copies);
    private final ContainerRow bottomRow = new ContainerRow(R.id.layout_bottom_margin);
    private final ContainerRow fontSizeRow = new ContainerRow(R.id.layout_font_size);
    private final SwitchRowContainer splitRow = new SwitchRowContainer(R.id.layout_split);
    private TextView preview;
    private KitchenPrintSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_kitchen_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.print_settings_kitchen);
        ((Button) findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.print_usage_save);
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UsageSettingsStore.save(KitchenPreviewActivity.this, UsageSettingsStore.KITCHEN, settings)) {
                    Toast.makeText(KitchenPreviewActivity.this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(KitchenPreviewActivity.this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (ContainerRow row : new ContainerRow[]{widthRow, copiesRow, bottomRow, fontSizeRow}) {
            row.bind(findViewById(row.getViewId()));
        }
        splitRow.bind(findViewById(splitRow.getViewId()));
        preview = findViewById(R.id.tv_preview);
        bindView(widthRow.label, getString(R.string.printer_usage_size));
        bindView(copiesRow.label, getString(R.string.printer_usage_copies));
        bindView(bottomRow.label, getString(R.string.printer_usage_bottom_line));
        bindView(fontSizeRow.label, getString(R.string.printer_usage_font_size));
        bindView(splitRow.label, getString(R.string.kitchen_print_split_products));
        settings = UsageSettingsStore.load(this, UsageSettingsStore.KITCHEN, new KitchenPrintSettings());
        splitRow.switchButton.getView().setChecked(settings.isSplitProducts());
        splitRow.switchButton.getView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setSplitProducts(isChecked);
            }
        });
        widthRow.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(R.string.printer_usage_width_dialog_title, new String[]{"58mm", "80mm"}, new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        settings.setWidth(position == 0 ? 58 : 80);
                        show();
                    }
                });
            }
        });
        copiesRow.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(R.string.printer_usage_copies, numbers(10), new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        settings.setCopies(position + 1);
                        show();
                    }
                });
            }
        });
        bottomRow.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(R.string.printer_usage_bottom_line, numbers(20), new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        settings.setBottomLines(position + 1);
                        show();
                    }
                });
            }
        });
        fontSizeRow.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(R.string.printer_usage_font_size_dialog, new String[]{getString(R.string.printer_font_size_small),
                        getString(R.string.printer_font_size_large)}, new PosSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int position) {
                        settings.setFontSize(position + 1);
                        show();
                    }
                });
            }
        });
        show();
    }

    private static String[] numbers(int count) {
        String[] numbers = new String[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return numbers;
    }

    private void choose(int title, String[] items, PosSelectDialog.SelectListener listener) {
        PosSelectDialog dialog = new PosSelectDialog(this, items, listener, true);
        dialog.setTitle(getString(title));
        dialog.show();
    }

    private void show() {
        bindView(widthRow.value, settings.getWidth() + "mm");
        bindView(copiesRow.value, settings.getCopies());
        bindView(bottomRow.value, settings.getBottomLines());
        bindView(fontSizeRow.value, getString(settings.getFontSize() == KitchenPrintSettings.FONT_BIG
                ? R.string.printer_font_size_large : R.string.printer_font_size_small));
        int mode = settings.getFontSize() == KitchenPrintSettings.FONT_BIG ? 2 : 0;
        PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder()
                .addAlignedTextIndented(getString(R.string.kitchen_preview_table), 2, 1)
                .addAlignedText(getString(R.string.receipt_preview_sample_product) + " x1", mode);
        for (int i = 0; i < settings.getBottomLines(); i++) {
            builder.addAlignedText("", 0);
        }
        preview.setText(PrintContentFormatter.format(this, builder.build(), settings.getWidth()));
    }
}
