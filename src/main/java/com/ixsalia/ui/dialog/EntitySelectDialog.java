/*
 * List dialog over ISelectItemEntity items that works in one of two modes. In single-select mode
 * it forwards clicks to the superclass listener. In multiselect mode it keeps a set of checked
 * IDs. Items come from an array of lists, and the adapter shows the list picked by the inherited
 * typeIndex. In multiselect mode, clicks toggle IDs and the adapter draws checks from that set.
 * The bottom button then collects the matching items, hands them to the callback and closes the
 * dialog. showForMultiselect seeds the set, so initial checks appear only through it.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.resources.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EntitySelectDialog<entity extends EntitySelectDialog.ISelectItemEntity> extends SelectDialog<entity> {

    /**
     * One list per type. The adapter reads the entry at typeIndex on every call, so that entry
     * must be a non-null list.
     */
    private List<entity>[] mData;
    private boolean isMultiselect;//是否是多选

	public EntitySelectDialog(Context context, List<entity>[] data,
			SelectDialog.OnItemSelectListener<entity> listener) {
		super(context, listener);
		mData = data;
        isMultiselect = false;
	}

	public EntitySelectDialog(Context context, List<entity> entities,
			SelectDialog.OnItemSelectListener<entity> listener) {
		super(context, listener);
        // Wraps the single list as a one-element array, so the same indexed lookup serves both
        // constructor forms.
        mData = new List[1];
		mData[0] = entities;
        isMultiselect = false;
	}

    public EntitySelectDialog(FragmentActivity context, List<entity> entities,
                              @NonNull MultiselectCallback<entity> cb) {
        // No single-item listener is passed, so picks reach the caller only through the
        // multiselect callback.
        super(context, null/*没有单项选择*/);
        mData = new List[1];
        mData[0] = entities;
        isMultiselect = true;
        mCallBackMultiselect = cb;
        checkedSet = new HashSet<>();

        ((TextView)bottomButton).setText(R.string.pos_product_dialog_sure);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmed items follow adapter order, not click order. Only items in the list
                // now shown are included, and a checked ID with no matching item is dropped.
                // Example: list A(1), B(2), C(3) with set {3, 1, 9} gives [A, C].
                if (null != mCallBackMultiselect && null != checkedSet) {
                    ArrayList<entity> checked = new ArrayList<>();
                    int n = mAdapter.getCount();
                    for (int i = 0; i < n; i++) {
                        entity item = mAdapter.getItem(i);
                        if (checkedSet.contains(item.getIdOfItem())) {
                            checked.add(item);
                        }
                    }

                    mCallBackMultiselect.onItemsSelected(EntitySelectDialog.this, checked);
                }
                cancel();
            }
        });
    }

    /**
     * Same setup as the FragmentActivity constructor, for a plain Activity.
     */
    public EntitySelectDialog(Activity context, List<entity> entities,
                              @NonNull MultiselectCallback<entity> cb) {
        super(context, null/*没有单项选择*/);
        mData = new List[1];
        mData[0] = entities;
        isMultiselect = true;
        mCallBackMultiselect = cb;
        checkedSet = new HashSet<>();

        ((TextView)bottomButton).setText(R.string.pos_product_dialog_sure);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallBackMultiselect && null != checkedSet) {
                    ArrayList<entity> checked = new ArrayList<>();
                    int n = mAdapter.getCount();
                    for (int i = 0; i < n; i++) {
                        entity item = mAdapter.getItem(i);
                        if (checkedSet.contains(item.getIdOfItem())) {
                            checked.add(item);
                        }
                    }

                    mCallBackMultiselect.onItemsSelected(EntitySelectDialog.this, checked);
                }
                cancel();
            }
        });
    }

	
	/**
	 * Only swaps the array reference. The adapter reads mData on each call, so it sees the new
	 * lists the next time it queries them.
	 */
	public void setData(List<entity>[] data) {
		mData = data;
	}

    /**
     * Receives the dialog and the checked items. An empty list means nothing matching was checked
     * when the button was pressed.
     */
    public interface MultiselectCallback<T> { void onItemsSelected(SelectDialog selectDialog, ArrayList<T> listChecked); }
    @Nullable private MultiselectCallback<entity> mCallBackMultiselect;
    /**
     * Null in single-select mode, which is what makes the multiselect branches and the seeding
     * steps skip.
     */
    @Nullable private HashSet<Long> checkedSet;

    @Override
    protected boolean onClickItem(entity item) {
        // Toggles by ID, so items that share an ID are checked and unchecked together. The refresh
        // redraws the checks, and true is returned without calling the superclass.
        if (isMultiselect && null != checkedSet) {
            if (checkedSet.contains(item.getIdOfItem())) {
                checkedSet.remove(item.getIdOfItem());
            } else {
                checkedSet.add(item.getIdOfItem());
            }
            mAdapter.notifyDataSetChanged();
            return true;
        } else {
            return super.onClickItem(item);
        }
    }

    /**
     * Replaces any earlier checks with the IDs of the given items before showing. In single-select
     * mode it only shows the dialog.
     */
    public void showForMultiselect(List<entity> listAlreadyChecked) {
        if (null != checkedSet) {
            checkedSet.clear();

            for (entity e : listAlreadyChecked) {
                checkedSet.add(e.getIdOfItem());
            }
        }
        super.show();
    }

    /**
     * Same as the list form but takes raw IDs; duplicates collapse in the set.
     */
    public void showForMultiselect(long[] checkIds) {
        if (null != checkedSet) {
            checkedSet.clear();
            for (long id : checkIds) {
                checkedSet.add(id);
            }
        }
        super.show();
    }

    @Override
    protected SelectAdapter obtainAdapter() {
        return new EntityAdapter();
    }

    private class EntityAdapter extends SelectAdapter {

        @Override
        protected boolean isChecked(int position) {
            // In multiselect mode the check state comes from the ID set; in single-select mode the
            // superclass rule decides.
            if (isMultiselect && null != checkedSet) {
                return checkedSet.contains(getIdOfItem(position));
            } else {
                return super.isChecked(position);
            }
        }

        @Override
        public int getCount() {
            return mData[typeIndex].size();
        }

        public entity getEntity(int position) {
            return mData[typeIndex].get(position);
        }

        @Override
        public entity getItem(int position) {
            return getEntity(position);
        }

        @Override
        protected long getIdOfItem(int position) {
            return getEntity(position).getIdOfItem();
        }

        @Override
        protected CharSequence getTextOfTextView(int position) {
            return getEntity(position).getTextOfTextView();
        }

        @Override
        protected CharSequence getTextOfDialogItem(int position) {
            return getEntity(position).getTextOfDialogItem();
        }
    }

    /**
     * IDs are compared as long values, both in the checked set and when collecting items on
     * confirm.
     */
    public interface ISelectItemEntity extends Serializable{
        long getIdOfItem();
        /**
         * @return 当前列表项文字
         */
        CharSequence getTextOfDialogItem();

        /**
         * @return 在按钮上显示的文字
         */
        CharSequence getTextOfTextView();
    }

}
