package com.ixsalia.agate.print.cardreader;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.print.cardreader.CardReaderUsage;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.ContainerRow;

import java.util.ArrayList;

/**
 * Shows a card reader assigned a usage ("selection") and lets the user remove it.
 */
public class CardReaderEditActivity extends AbstractActivity {

    private final ContainerRow nameRow = new ContainerRow(R.id.layout_name);
    private final ContainerRow usageRow = new ContainerRow(R.id.layout_usage);
    private CardReaderSelection selection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_card_reader_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.card_reader);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameRow.bind(findViewById(nameRow.getViewId()));
        usageRow.bind(findViewById(usageRow.getViewId()));
        selection = (CardReaderSelection) getIntent().getSerializableExtra("selection");
        bindView(nameRow.label, getString(R.string.card_reader));
        bindView(nameRow.value, selection.getReader().getName());
        bindView(usageRow.label, getString(R.string.printer_usage));
        bindView(usageRow.value, getString(selection.getUsage().getCode() == CardReaderUsage.CODE_MAGNETIC
                ? R.string.card_reader_usage_magnetic : R.string.card_reader_usage_ic));
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    private void delete() {
        CardReaderSelectionStore store = new CardReaderSelectionStore(this);
        ArrayList<CardReaderSelection> selections = store.load();
        selections.remove(selection);
        store.save(selections);
        finish();
    }
}
