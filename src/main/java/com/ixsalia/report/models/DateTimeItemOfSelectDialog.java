/*
 * Wraps one report time-range choice for the selection dialog: an id, an array of timestamps, an
 * array of display strings and a single label. The dialog-facing methods return the id and the
 * label, while callers read the two arrays through getDatetime and getDatetimeString, which hand
 * back the stored arrays themselves.
 */
package com.ixsalia.report.models;

import com.ixsalia.ui.dialog.EntitySelectDialog;

/**
 * 用于报表主界面时间选择view选项，将其实现 EntitySelectDialog.ISelectItemEntity
 */

public class DateTimeItemOfSelectDialog implements EntitySelectDialog.ISelectItemEntity {

    long id;
    long[] datetime;
    String[] textOfTextView;
    String textOfDialog;

    public DateTimeItemOfSelectDialog(long ID,long[] datetime,String[] textOfTextView,String textOfDialog) {
        this.id = ID;
        this.datetime = datetime;
        this.textOfTextView = textOfTextView;
        this.textOfDialog = textOfDialog;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return textOfDialog;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    /**
     * This returns the same label as getTextOfDialogItem; the textOfTextView array is reachable
     * only through getDatetimeString.
     */
    @Override
    public CharSequence getTextOfTextView() {
        return textOfDialog;
    }

    public long[] getDatetime() {
        return datetime;
    }

    public String[] getDatetimeString() {
        return textOfTextView;
    }
}
