/*
 * Shows a dialog where the user edits a product's detail text and a show-attributes flag, then
 * passes both to a listener supplied by the caller. The constructor inflates the layout, finds the
 * views and wires the cancel and save buttons. showDetails fills the views before showing the
 * dialog. saveDetails checks the trimmed text length before calling the listener and closing.
 */
package com.ixsalia.pos;

import com.ixsalia.infrastructure.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.InflatedDialog;

public class ProductDetailDialog extends InflatedDialog{

    private TextView titleView;
    private EditText detailsEdit;
    private CheckBox showAttributesBox;

    private ActivityRoot activity;
    /**
     * Receives the trimmed text and checkbox state, and is called only when the text passes the
     * length check in saveDetails.
     */
    private DetailSaveListener listener;


    public interface DetailSaveListener {
        void save(String details, boolean isShowAttribute);
    }

    public ProductDetailDialog(ActivityRoot activity, DetailSaveListener listener) {
        super(activity, R.layout.pos_product_bussiness_dialog);
        this.activity = activity;
        this.listener = listener;
        applyTopLayout();

        // The views are looked up once here, so showDetails and saveDetails rely on the layout
        // containing these ids.
        this.titleView = findViewById(R.id.detail_title);
        this.detailsEdit = findViewById(R.id.product_details);
        this.showAttributesBox = findViewById(R.id.cb_show_attributes);

        contentView.findViewById(R.id.canal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        contentView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails();
            }
        });
    }

    private void saveDetails() {
        // Text longer than 1000 characters after trimming shows a toast and leaves the dialog open
        // without calling the listener; exactly 1000 is accepted.
        if (detailsEdit.getText().toString().trim().length() > 1000) {
            Toast.makeText(activity, R.string.word_out_of, Toast.LENGTH_SHORT).show();
            return;
        }
        listener.save(detailsEdit.getText().toString().trim(), showAttributesBox.isChecked());
        cancel();
    }

    public void showDetails(String productName, String details, boolean showAttributes) {
        this.titleView.setText(productName);
        this.detailsEdit.setText(details);
        this.showAttributesBox.setChecked(showAttributes);
        super.show();
    }

    @Override
    public void show () {
        super.show();
    }

}
