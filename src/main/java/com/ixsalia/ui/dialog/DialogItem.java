/*
 * Contract for a serializable dialog entry that supplies two display texts and a numeric id.
 */
package com.ixsalia.ui.dialog;

import java.io.Serializable;

public interface DialogItem extends Serializable {

    CharSequence getTextOfDialogItem();

    CharSequence getTextOfTextView();

    long getIdOfItem();

}
