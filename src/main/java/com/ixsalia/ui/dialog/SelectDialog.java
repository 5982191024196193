/*
 * A generic single-choice list dialog that keeps its selection as an item id from the adapter's
 * getIdOfItem, not as a list position. The constructor inflates the layout, wires the row click
 * handler and the cancel button, and asks the subclass for its adapter through obtainAdapter. The
 * adapter's isChecked compares each row's id with lastSelectedID. An optional TextView mirrors the
 * choice: it shows getTextOfTextView text and holds the id as its tag. show() reloads
 * lastSelectedID from that tag before binding rows, so the tag decides the checked row. typeIndex
 * lets subclasses switch data sets; it takes effect at the next refresh.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixsalia.resources.R;

public abstract class SelectDialog<V> extends DimmedDialog {

    private Context mActivity;
    private boolean showSelect = true;

    @Nullable
    private final OnItemSelectListener<V> mCallBack;
    @Nullable
    private TextView mShowText;
    private ListView mListView;
    SelectDialog<V>.SelectAdapter mAdapter;

    protected int typeIndex;
    private long lastSelectedID;
    private Object object;
    protected View bottomButton;
    /**
     * Default row text gravity; setTextAlign replaces it, and the new value is applied when rows
     * are next bound.
     */
    private int textAlign = (Gravity.LEFT | Gravity.CENTER_VERTICAL);

    protected SelectDialog(Context activity, @Nullable OnItemSelectListener<V> callBack) {
        super(activity, R.style.pos_dialog);
        mActivity = activity;
        this.mCallBack = callBack;
        typeIndex = 0;
        setContentView(R.layout.select_dialog);
        // The width is a fraction of the screen width, e.g. 0.3 of a 1280 px wide screen gives 384
        // px; values outside (0, 1] are ignored.
        setDialogWidth(0.3f);
        mListView = (ListView) findViewById(R.id.body);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so they are subtracted to get an adapter
                // index; clicks on headers or footers fall outside the range and are ignored.
                position -= mListView.getHeaderViewsCount();
                if (position >= 0 && position < mAdapter.getCount()) {
                    V v = mAdapter.getItem(position);
                    // A subclass returning true from onClickItem consumes the click: nothing is
                    // selected, the dialog stays open and the callback is not called.
                    if (onClickItem(v)) return;
                    // The selection is recorded before the callback runs, so the callback already
                    // sees the new text, tag and getSelectedItemEntity result.
                    selectedItemByIndex(position);
                    if (isAutoDismiss) {
                        cancel();
                    }
                    if (mCallBack != null) {
                        mCallBack.onItemSelected(SelectDialog.this, position, v);
                    }
                }
            }
        });
        // obtainAdapter runs inside this constructor, before subclass fields are assigned, so the
        // adapter must read subclass data only lazily when queried.
        mAdapter = obtainAdapter();
        bottomButton = findViewById(R.id.cancel);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    public void setTextAlign(int gravity) {
        textAlign = gravity;
    }

    /** Text size (sp) of the list's rows; 0 keeps the layout's. */
    private float itemTextSize;

    public void setListViewItemTextSize(float textSizeSp) {
        itemTextSize = textSizeSp;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 点击@{@link AdapterView.OnItemClickListener}  后自动dismiss
     */
    private boolean isAutoDismiss = true;

    public void setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
    }

    /**
     * Called once from the constructor; the returned adapter is attached to the list on the first
     * show().
     */
    protected abstract SelectDialog<V>.SelectAdapter obtainAdapter();

    /**
     * Hook for subclasses to handle a click themselves; return true to stop the default selection,
     * dismiss and callback.
     */
    protected boolean onClickItem(V v) {
        return false;
    }

    /**
     * 设置要显示和更改状态的TextView，注意@{@link #show()} 方法是根据tag中的值来选择显示
     */
    public void setShowText(TextView textView, int lastSelectedIndex) {
        mShowText = textView;
        // An index outside the adapter's range leaves the text and tag unchanged.
        if (mShowText != null && lastSelectedIndex >= 0 && lastSelectedIndex < mAdapter.getCount()) {
            selectedItemByIndex(lastSelectedIndex);
        }
    }

    public SelectDialog selectedItemByItemID(long lastSelectedID) {
        // With a TextView, the id is searched among the current items, and a match updates the
        // text and tag. With no match, lastSelectedID becomes -1 and the TextView is left as it
        // was, so its old tag still wins at the next show().
        if (mShowText != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                if (lastSelectedID == mAdapter.getIdOfItem(i)) {
                    selectedItemByIndex(i);
                    return this;
                }
            }
            this.lastSelectedID = -1;
        } else {
            // With no TextView there is nothing to look up, so the id is stored as given and
            // matched against rows only when they are bound.
            this.lastSelectedID = lastSelectedID;
        }
        return this;
    }

    public void selectedItemByIndex(int index) {
        this.lastSelectedID = mAdapter.getIdOfItem(index);
        if (mShowText != null) {
            mShowText.setText(mAdapter.getTextOfTextView(index));
            mShowText.setTag(lastSelectedID);
        }
    }

    public void changeType(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public void show() {
        // The TextView's tag overrides any selection made earlier. For example, a Long tag of 3
        // checks the row whose id is 3, and a missing or non-numeric tag resets the selection to
        // 0.
        if (mShowText != null) {
            Object tag = mShowText.getTag();
            if (tag != null && tag instanceof Number) {
                lastSelectedID = ((Number) tag).longValue();
            } else {
                lastSelectedID = 0;
            }
        }
        // The first show attaches the adapter. Later shows only notify it, so rows rebind with the
        // current typeIndex and selection.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        super.show();
    }


    /**
     * 显示Dialog 并且设置扩展数据, Object 数据在 {@link #getObject} 方法中获得
     *
     * @param object 扩展数据
     */
    public void show(Object object) {
        this.object = object;
        // Clears the selection before showing. If a TextView is set, show() still restores the
        // selection from the tag.
        selectedItemByItemID(-1);
        show();
    }

    /**
     * 从 {@link #show(Object)} 方法设置的值(即扩展的值)
     *
     * @param <T> 扩展值类型, 类型需自己把控
     * @return 扩展值
     */
    public <T> T getObject() {
        //noinspection unchecked
        return (T) object;
    }

    public void setDialogWidth(float width) {
        if (width > 0f && width <= 1f) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = (int) (dm.widthPixels * width);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(mActivity.getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    @Nullable
    public V getItemEntity(int index) {
        // Only the upper bound is checked; an index at or past the end returns null.
        if (index < mAdapter.getCount()) {
            return mAdapter.getItem(index);
        }
        return null;
    }

    @Nullable
    public V getSelectedItemEntity() {
        // This is a linear search by id and returns the first matching item, or null when no item
        // has the stored id.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (lastSelectedID == mAdapter.getIdOfItem(i)) {
                return mAdapter.getItem(i);
            }
        }
        return null;
    }

    /**
     * Subclasses provide the items and three views of each one: an id for selection, text for the
     * list row, and text for the external TextView.
     */
    protected abstract class SelectAdapter extends BaseAdapter {
        @Override
        public abstract V getItem(int position);

        /**
         * This always returns 0; selection identity comes from getIdOfItem instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        protected boolean isChecked(int position) {
            return getIdOfItem(position) == lastSelectedID;
        }

        protected abstract long getIdOfItem(int position);

        protected abstract CharSequence getTextOfTextView(int position);

        protected abstract CharSequence getTextOfDialogItem(int position);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflated rows keep their ViewHolder in the tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.select_dialog_item, null);
                vh = new ViewHolder(convertView.findViewById(R.id.line), (TextView) convertView.findViewById(R.id.text), convertView.findViewById(R.id.selected));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.selected.setVisibility(showSelect ? View.VISIBLE : View.GONE);
            // The divider line is hidden on the first row only.
            vh.line.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            vh.selected.setSelected(isChecked(position));
            vh.text.setText(getTextOfDialogItem(position));
            vh.text.setGravity(textAlign);
            // A size of 0 or less keeps the layout's text size.
            if (itemTextSize > 0) {
                vh.text.setTextSize(itemTextSize);
            }
            return convertView;
        }

        private class ViewHolder {
            View line;
            TextView text;
            View selected;

            private ViewHolder(View line, TextView text, View selected) {
                this.line = line;
                this.text = text;
                this.selected = selected;
            }
        }
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(SelectDialog dialog, int position, T item);
    }

    /**
     * Controls whether the check indicator is shown on each row; rows pick it up when they are
     * next bound.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }
}
