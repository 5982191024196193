/*
 * Shows an image file in a dialog.
 */
package com.ixsalia.print.dualscreen;

import android.content.Context;
import android.widget.ImageView;

import com.ixsalia.resource.R;
import com.ixsalia.ui.ViewFinder;
import com.ixsalia.ui.dialog.DialogRoot;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageDialog extends DialogRoot {
    private ImageView iv;

    public ImageDialog(Context context, File file) {
        super(context, R.layout.dialog_image);
        iv = (ImageView) ViewFinder.find(getWindow(),R.id.iv);
        // Picasso loads and decodes the file off the main thread and sets it on the image view
        // when ready, so the dialog may open before the picture appears.
        Picasso.with(getContext())
                .load(file)
                .into(iv);
    }
}
