/*
 * A SelectDialog over a two-dimensional text table, in which typeIndex picks the group that is
 * listed. The single-array and array-resource constructors wrap their data in a table with one
 * group. The item id is the position, and the same entry appears in the list row and in the
 * external TextView.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.support.annotation.ArrayRes;

public class TextSelectDialog extends SelectDialog<CharSequence> {

    private final CharSequence[][] textList;

    public TextSelectDialog(Activity activity, CharSequence[][] textList, OnItemSelectListener<CharSequence> callBack) {
        super(activity,callBack);
        // This is assigned after the super constructor has already built the adapter. That is fine
        // because the adapter reads textList only when queried.
        this.textList = textList;
    }

    public TextSelectDialog(Activity activity, CharSequence[] textList, OnItemSelectListener<CharSequence> callBack) {
        this(activity, new CharSequence[][]{textList}, callBack);
    }

    public TextSelectDialog(Activity activity, @ArrayRes int arrayResId, OnItemSelectListener<CharSequence> callBack) {
        this(activity, new CharSequence[][]{activity.getResources().getTextArray(arrayResId)}, callBack);
    }

    @Override
    protected SelectDialog<CharSequence>.SelectAdapter obtainAdapter() {
        return new TextAdapter();
    }

    private class TextAdapter extends SelectDialog<CharSequence>.SelectAdapter {

        @Override
        public CharSequence getItem(int position) {
            return getTextAt(position);
        }

        @Override
        public int getCount() {
            // The count comes from the group chosen by typeIndex, so changeType followed by show()
            // lists a different group.
            return textList[typeIndex].length;
        }

        public CharSequence getTextAt(int position) {
            return textList[typeIndex][position];
        }

        @Override
        protected CharSequence getTextOfTextView(int position) {
            return getTextAt(position);
        }

        @Override
        protected CharSequence getTextOfDialogItem(int position) {
            return getTextAt(position);
        }

        @Override
        protected long getIdOfItem(int position) {
            // The id equals the position. For example, a tag of 2 checks the third entry of
            // whichever group is active.
            return position;
        }
    }


}
