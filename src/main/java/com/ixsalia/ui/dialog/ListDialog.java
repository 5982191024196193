/*
 * Shows a dimmed list dialog with a title, a cancel button and rows that each carry a check box,
 * and reports taps to a SelectionListener. The constructor inflates the layout only into rootView
 * and looks up its views. showList attaches that view, builds a default adapter from the string
 * items unless one was set, wires the buttons and sizes the window. In single choice a tap can
 * dismiss; in multi choice it toggles the box and relabels the cancel button, so pressing cancel
 * reports a confirmation.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import helper.ViewHelper;
import app.util.DensityUtils;

import com.ixsalia.infrastructure.R;

import java.util.HashMap;

public class ListDialog<T> extends DimmedDialog {

    /**
     * onItemSelected receives the tapped row's position. onConfirmed receives whether the cancel
     * button carried the confirm label when it was pressed.
     */
    public interface SelectionListener {
        void onItemSelected(int position);

        default void onConfirmed(boolean confirmed) {
            DialogUtils.dispatchResult(this, confirmed);
        }
    }

    private Context context;
    private View rootView;
    private TextView titleView;
    private View linesView;
    private Button cancelButton;
    private ListView listView;
    private String[] items;
    private BaseAdapter adapter;
    private SelectionListener listener;
    /**
     * True once setAdapter is called; showList then keeps that adapter instead of building one
     * from items.
     */
    private boolean adapterSet;
    private boolean dismissOnItemClick;
    private double widthRatio = 0.3, heightRatio = 0;
    private int maxWidth = 0;//窗口的最大宽度
    /**
     * -1 means no row starts checked.
     */
    int selectedIndex = -1;
    /**
     * Item texts whose rows start checked in multi-choice mode; only the keys are consulted.
     */
    private HashMap<String,Integer> checkedItems;
    private boolean hideCancelButton = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean multiChoice;
    private boolean hideCheckBox = false;
    private CheckBox selectedCheckBox = null;

    /**
     * Before showing, supply items through setItems or an adapter through setAdapter, since the
     * default adapter reads items.length.
     */
    public ListDialog(Context context) {
        this(context, null, null, true);
    }

    public ListDialog(Context context, String[] items, SelectionListener listener) {
        this(context, items, listener, true);
    }

    public ListDialog(Context context, String[] items, SelectionListener listener, boolean dismissOnItemClick) {
        super(context, R.style.pos_dialog);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.dismissOnItemClick = dismissOnItemClick;
        // Resolves to the override below, which only inflates into rootView; the view is attached
        // later in showList.
        setContentView(R.layout.pos_spinner_dialog_2014088);
        bindViews();
    }

    private void bindViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        listView = (ListView) rootView.findViewById(R.id.ss_listview);
        linesView = rootView.findViewById(R.id.lines);
        titleView = (TextView) rootView.findViewById(R.id.ss_title);
        cancelButton = (Button) rootView.findViewById(R.id.ss_cancel);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.adapterSet = true;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }
    /**
     * A null title hides the title view. A later non-null title sets the text but does not make
     * the view visible again.
     */
    public void setTitle(String title){
        if(title == null){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setMaxWidth(int maxWidth){
        this.maxWidth = maxWidth;
    }

    /**
     * itemResId is the row layout for the default adapter and is ignored when a custom adapter was
     * set.
     */
    public void showList(int itemResId) {
        if(adapter == null || !adapterSet){
            adapter = new SpinnerAdapter(context, items, itemResId);
            ((SpinnerAdapter)adapter).setGravity(gravity);
        }
        setContentView(rootView);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();

                if (listener!=null) {
                    // Reports confirmed only when the button text equals the confirm string, which
                    // a multi-choice row tap sets; otherwise it reports false.
                    listener.onConfirmed(cancelButton.getText().equals(context.getString(R.string.pos_quit_save_hint_dialog_sure)));
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisibleItem;
            public int itemCount;

            @Override
            public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = first + visibleItemCount;
                itemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (lastVisibleItem == itemCount && scrollState == SCROLL_STATE_IDLE){
                }
            }
        });
        adapter.notifyDataSetChanged();
        if (hideCancelButton){
            cancelButton.setVisibility(View.GONE);
        }
        super.show();
        new ViewHelper().applyTo(listView);
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (heightRatio > 0)
                lp.height = (int) (display.getHeight() * heightRatio);
            // With widthRatio 0.3 on a 1080px display the width is 324px. A positive maxWidth then
            // replaces it outright, larger or smaller.
            if (widthRatio > 0)
                lp.width = (int) (display.getWidth() * widthRatio);
            if (maxWidth > 0)
                lp.width = maxWidth;
            listView.setVerticalScrollBarEnabled(false);
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    listView.setVerticalScrollBarEnabled(true);
                    return false;
                }
            });
            // Up to four rows get an exact height of 49dp per row, so 3 rows give 147dp, with no
            // scrollbar. Longer lists keep the layout's height and show the divider line.
            if (adapter.getCount() <= 4){
                ViewGroup.LayoutParams params=listView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DensityUtils.dpToPx(context, adapter.getCount() * 49);
                listView.setLayoutParams(params);
                listView.setVerticalScrollBarEnabled(false);
            } else {
                linesView.setVisibility(View.VISIBLE);
            }
            getWindow().setAttributes(lp);
    }

    @Override
    public void setContentView(int resId) {
        rootView = LayoutInflater.from(context).inflate(resId, null);
    }

    @Override
    public void show() {
        showList(R.layout.pos_spinner_item);
    }

    /**
     * Default adapter over a string array. getItem and getItemId return null and 0, so the
     * position passed to the listener is the only row identifier.
     */
    private class SpinnerAdapter extends BaseAdapter{

        private String[] items;
        private int itemLayout;
        private Context context;
        private int gravity;

        public SpinnerAdapter(Context context,String[] items,int itemLayout){
            this.context = context;
            this.items=items;
            this.itemLayout=itemLayout;
        }

        public void setGravity(int gravity){
            this.gravity = gravity;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Gravity and margin changes are applied only when a row is first inflated; reused
            // rows keep them from that time.
            ViewHolder holder = new ViewHolder();
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(itemLayout,null);
                holder.layout= convertView.findViewById(R.id.spinner_lay);
                holder.textView=(TextView) convertView.findViewById(R.id.spinner_text);
                holder.checkBox=(CheckBox)convertView.findViewById(R.id.spinner_radio);
                holder.divider=convertView.findViewById(R.id.lines);
                convertView.setTag(holder);
                holder.textView.setGravity(gravity);
                if (hideCheckBox){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.textView.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    holder.textView.setLayoutParams(params);
                }
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            final CheckBox checkBox = holder.checkBox;
            checkBox.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);

            // Checked state is set on every bind because recycled rows carry the previous row's
            // state. The checked row's box is also stored in selectedCheckBox.
            if (selectedIndex >= 0 && selectedIndex==position) {
                selectedCheckBox=checkBox;
                checkBox.setChecked(true);
            } else
            {
                checkBox.setChecked(false);
            }
            // In multi choice the box is disabled, so toggling is left to the click handler below.
            if (multiChoice)
                checkBox.setEnabled(false);
            // When the dialog's own items array has more than four entries, the first row hides
            // its divider; otherwise every row shows it.
            if(ListDialog.this.items.length>4 && position==0){
                holder.divider.setVisibility(View.GONE);
            }else
                holder.divider.setVisibility(View.VISIBLE);
            holder.textView.setText(items[position]);
            if (multiChoice&&checkedItems!=null&&checkedItems.containsKey(items[position])){
                checkBox.setChecked(true);
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling and relabelling happen only when a listener is set. The dismiss
                    // below depends only on single choice and dismissOnItemClick.
                    if(listener!=null){
                        if (multiChoice){
                            checkBox.setChecked(!checkBox.isChecked());
                            cancelButton.setText(R.string.pos_quit_save_hint_dialog_sure);
                        }
                        listener.onItemSelected(position);
                    }
                    if (!multiChoice&&dismissOnItemClick){
                        dismiss();
                    }
                }
            };

            // The row and its check box share one handler, so tapping either behaves the same.
            holder.layout.setOnClickListener(onClickListener);
            holder.checkBox.setOnClickListener(onClickListener);
            return convertView;
        }

        public class ViewHolder{
            TextView textView;
            CheckBox checkBox;
            LinearLayout layout;
            View divider;
        }

    }
}
