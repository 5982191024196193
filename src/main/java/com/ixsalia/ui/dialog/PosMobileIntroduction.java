/*
 * Builds a dialog in the pos_dialog style from a fixed layout, where tapping the close view
 * dismisses it.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixsalia.resources.R;

public class PosMobileIntroduction extends Dialog{

	public PosMobileIntroduction(Context context) {
		super(context, R.style.pos_dialog);
		setContentView(R.layout.pos_mobile_introduction);

		// The layout must contain a view with id close, or this call throws when the dialog is
		// constructed.
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

}
