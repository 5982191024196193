/*
 * Edits a product's free-text details and an attributes check box in a dialog placed at the top,
 * handing the result to a callback supplied by the caller. Callers fill the title, text and check
 * box through show(title, text, isChecked) before display; the save button checks the length,
 * calls SaveCallback.onSave and then closes, while the cancel button just closes.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.res.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.DialogRoot;

public class ProductBussinessDialog extends DialogRoot {
    private ActivityRoot mContext;
    private SaveCallback bussinessCallback;
    private TextView tvDetailTitle;
    private EditText edProductDetails;
    private CheckBox cbShowAttributes;

    public ProductBussinessDialog(ActivityRoot context, SaveCallback bussinessCallback) {
        super(context, R.layout.pos_product_bussiness_dialog);
        mContext = context;
        this.bussinessCallback = bussinessCallback;

        setPositionTop();

        tvDetailTitle = (TextView) findViewById(R.id.detail_title);
        edProductDetails = (EditText) findViewById(R.id.product_details);
        cbShowAttributes = (CheckBox) findViewById(R.id.cb_show_attributes);
        mView.findViewById(R.id.canal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        mView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Length is measured after trimming, so 1000 characters plus surrounding spaces still
        // passes, while 1001 trimmed characters shows a toast and leaves the dialog open for
        // editing.
        if (edProductDetails.getText().toString().trim().length() > 1000) {
            Toast.makeText(mContext, R.string.word_out_of, Toast.LENGTH_SHORT).show();
        } else {
            // The callback receives the trimmed text, not the raw field contents.
            bussinessCallback.onSave(edProductDetails.getText().toString().trim(), cbShowAttributes.isChecked());
            cancel();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Fields are set before super.show so the dialog opens with the given values; the plain show()
     * keeps whatever the views last held.
     */
    public void show(String title, String text, boolean isChecked) {
        tvDetailTitle.setText(title);
        edProductDetails.setText(text);
        cbShowAttributes.setChecked(isChecked);
        super.show();
    }

    public interface SaveCallback {
        void onSave(String text, boolean isChecked);
    }
}
