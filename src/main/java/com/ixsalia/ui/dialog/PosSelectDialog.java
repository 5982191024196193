package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

import app.util.DensityUtils;

/**
 * Single-choice list over an array of items, each shown as its text. A tap reports the row's
 * position to the listener and closes the dialog.
 */
public class PosSelectDialog<T> extends DimmedDialog {

    public interface OnSelectListener {
        void onSelect(int position);

        default void onCancelable(boolean cancelable) {
            DialogUtils.applyCancelable(this, cancelable);
        }
    }

    private final Context context;
    private final T[] data;
    private final OnSelectListener listener;
    private final View layout;
    private final ListView listView;
    private final TextView title;
    private int selectedPosition = -1;
    private double widthRatio = 0.8;
    private int width = 0;

    public PosSelectDialog(Context context, T[] data, OnSelectListener listener) {
        super(context, R.style.pos_dialog);
        this.context = context;
        this.data = data;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        layout = LayoutInflater.from(context).inflate(R.layout.pos_spinner_dialog_2014088, null);
        listView = layout.findViewById(R.id.ss_listview);
        title = layout.findViewById(R.id.ss_title);
        layout.findViewById(R.id.ss_cancel).setOnClickListener(v -> cancel());
        setContentView(layout);
    }

    /**
     * Null hides the title.
     */
    public void setTitle(String text) {
        if (text == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
        }
    }

    public void setSelect(int position) {
        selectedPosition = position;
    }

    /**
     * Selects the first item whose text equals the given one, or the first row when none does.
     */
    public void setSelect(String text) {
        for (int i = 0; i < data.length; i++) {
            if (String.valueOf(data[i]).equals(text)) {
                selectedPosition = i;
                return;
            }
        }
        selectedPosition = 0;
    }

    /**
     * Width in pixels; it replaces the default of 0.8 of the display width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void show() {
        listView.setAdapter(new ItemAdapter());
        super.show();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width > 0 ? width : (int) (display.getWidth() * widthRatio);
        // Up to four rows are shown at 49dp each without scrolling.
        if (data.length <= 4) {
            ViewGroup.LayoutParams listParams = listView.getLayoutParams();
            listParams.height = DensityUtils.dpToPx(context, 49 * data.length);
            listView.setLayoutParams(listParams);
        }
        getWindow().setAttributes(params);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public T getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pos_spinner_item, parent, false);
            }
            TextView text = convertView.findViewById(R.id.spinner_text);
            CheckBox radio = convertView.findViewById(R.id.spinner_radio);
            convertView.findViewById(R.id.lines).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            text.setText(String.valueOf(data[position]));
            radio.setChecked(position == selectedPosition);
            View.OnClickListener onClick = v -> {
                selectedPosition = position;
                dismiss();
                if (listener != null) {
                    listener.onSelect(position);
                }
            };
            convertView.findViewById(R.id.spinner_lay).setOnClickListener(onClick);
            radio.setOnClickListener(onClick);
            return convertView;
        }
    }
}
