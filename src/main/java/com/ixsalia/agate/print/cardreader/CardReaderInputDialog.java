/*
 * Dialog with a reader-input layout and a close button that dismisses it; each onStart moves focus
 * to the input view.
 */
package com.ixsalia.agate.print.cardreader;

import android.content.Context;
import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.ui.dialog.DialogRoot;

public class CardReaderInputDialog extends DialogRoot {
	View et;

	public CardReaderInputDialog(Context context) {
		super(context, R.layout.dialog_reader_input);
		et = findViewById(R.id.et);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Skipped if the layout has no such view.
		if (et != null) {
			et.requestFocus();
		}
	}
}
