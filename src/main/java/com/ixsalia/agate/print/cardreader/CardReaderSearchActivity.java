/*
 * Shows a screen for finding USB card readers and giving each one a usage, acting as the view for
 * CardReaderSearchPresenter. The upper table holds a fixed search tile followed by one tile per
 * found reader. The lower table lists saved selections, and clicking one of them opens
 * CardReaderEditActivity. A broadcast receiver, live between onStart and onStop, forwards attach,
 * detach and permission broadcasts to the presenter, which calls back through the
 * CardReaderSearchView methods to add or clear tiles and to update the search tile's text and
 * animation. Each tile carries its list index as a tag, and that index is used directly as the
 * presenter's reader or selection index.
 */
package com.ixsalia.agate.print.cardreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.print.cardreader.CardReaderUsage;
import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.LayoutRow;

import java.util.ArrayList;

public class CardReaderSearchActivity extends AbstractActivity implements CardReaderSearchView {

    /**
     * A row takes another tile while it has at most this many children, so each row holds up to
     * six tiles: a row with 5 children takes a sixth, and a row with 6 makes the next tile start a
     * new row.
     */
    private static final int MAX_COLUMN = 5;
    private TextView tvUpper, tvLower;
    private TableLayout tableUpper, tableLower;
    private LayoutInflater mInflater;
    /**
     * Upper tiles in click-position order; index 0 is the search tile, so found readers start at
     * 1.
     */
    private ArrayList<View> upperItems = new ArrayList<>();
    private ArrayList<View> lowerItems = new ArrayList<>();
    /**
     * Rows in table order; the last one receives the next appended tile.
     */
    private ArrayList<TableRow> upperRows = new ArrayList<>();
    private ArrayList<TableRow> lowerRows = new ArrayList<>();
    private View vSearch;
    /**
     * Registered in onStart and unregistered in onStop, so broadcasts reach the presenter only
     * between those two calls.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED")) {

                // A broadcast without a device extra is ignored, as is any action not matched
                // below.
                Object o = intent.getExtras().get(UsbManager.EXTRA_DEVICE);
                if (o != null)
                    mPresenter.onDeviceAttached((UsbDevice) o);
            } else if (action.equals("com.ixsalia.USB_PERMISSION")) {
                mPresenter.onUsbPermissionResult();
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                Object o = intent.getExtras().get(UsbManager.EXTRA_DEVICE);
                if (o != null)
                    mPresenter.onDeviceDetached((UsbDevice) o);
            }
        }
    };
    private OnClickListener generalUpperItemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the tile's index in upperItems; subtracting 1 skips the search tile, so
            // tag 3 becomes reader index 2.
            int position = (int) v.getTag(R.id.item_position);
            if (position == 0) {
                onSearchItemClick();
            } else {
                onReaderClick(position - 1);
            }
        }
    };
    private OnClickListener generalLowerItemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.item_position);
            onSavedReaderItemClick(position);
        }
    };
    private OnClickListener llBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private CardReaderSearchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView; the title layout is set once
        // the content exists.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_printer_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // The presenter is created first; findViews then builds the fixed search tile, and
        // setViewListeners wires it.
        mPresenter = new CardReaderSearchPresenter(this, this);
        findViews();
        initViews();
        setViewListeners();
    }

    private void initViews() {
        tvUpper.setText(getString(R.string.card_reader_add_reader));
        tvLower.setText(getString(R.string.card_reader_current_reader));
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to refresh every time the screen resumes, including after returning
        // from the edit screen.
        mPresenter.refresh();

    }

    @Override
    protected void onStop() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and that case is ignored here.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onStop();
    }

    private void setViewListeners() {
        setPersistItemListeners();
    }

    private void setPersistItemListeners() {
        // The search tile gets its own listener rather than the shared upper one.
        // onInvalidateSearchResult calls this again because it builds a new search tile.
        vSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchItemClick();
            }
        });
    }

    /**
     * The position is the lower tile's index in append order and is used directly as the index
     * into the presenter's selections. The selection travels to the edit screen as a Serializable
     * extra under the key selection.
     */
    private void onSavedReaderItemClick(int position) {
        CardReaderSelection selection = mPresenter.getSelection(position);
        Intent intent = new Intent();
        intent.putExtra("selection", selection);
        intent.setClass(this, CardReaderEditActivity.class);
        startActivity(intent);
    }

    private void onSearchItemClick() {
        mPresenter.startSearch();
    }

    /**
     * The position excludes the search tile. Usage code 1 is IC and 2 is magnetic, matching
     * getReaderUsageName. Protocols other than 0, 1 and 2 do nothing.
     */
    private void onReaderClick(final int position) {
        // A null reader means there is no reader at that index, so the click is dropped.
        final CardReaderInfo info = mPresenter.getReader(position);
        if (info == null)
            return;

        // Protocol 0 asks the user through a dialog, while protocols 1 and 2 set IC or magnetic
        // directly.
        if (info.getProtocol() == 0) {
            PosSelectDialog dialog = new PosSelectDialog(this, new String[]{"IC"}, new PosSelectDialog.SelectListener() {
                @Override
                public void onSelect(int id) {
                    // The dialog reports the chosen entry's index: 0 maps to IC and 1 to magnetic.
                    switch (id) {
                        case 0:
                            mPresenter.assignUsage(position, CardReaderUsage.CODE_IC);
                            break;
                        case 1:
                            mPresenter.assignUsage(position, CardReaderUsage.CODE_MAGNETIC);
                            break;
                    }

                }
            });
            dialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            dialog.show();

        } else if (info.getProtocol() == 2) {
            mPresenter.assignUsage(position, CardReaderUsage.CODE_MAGNETIC);
        } else if (info.getProtocol() == 1) {
            mPresenter.assignUsage(position, CardReaderUsage.CODE_IC);
        }
    }

    /**
     * 查找我需要的view
     */
    private void findViews() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.card_reader));
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(llBackClickListener);
        tvUpper = ((TextView) findViewById(R.id.tv_upper));
        tvLower = ((TextView) findViewById(R.id.tv_lower));
        tableUpper = (TableLayout) findViewById(R.id.table_uppper);
        tableLower = (TableLayout) findViewById(R.id.table_lower);
        mInflater = LayoutInflater.from(this);

        // The search tile is added here, so the upper table already has its first row before any
        // reader tile is appended.
        addPersistItems();
    }

    private void addPersistItems() {
        TableRow row = addUpperRow(mInflater);
        vSearch = addSearchItem(mInflater, row);
    }

    private TableRow addUpperRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        // Each new row goes both into the table and into upperRows, keeping the two in the same
        // order.
        tableUpper.addView(row);
        this.upperRows.add(row);
        return row;
    }

    private TableRow addLowerRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableLower.addView(row);
        this.lowerRows.add(row);
        return row;
    }

    private View addSearchItem(LayoutInflater inflater, TableRow row) {
        ViewGroup viewSearchItem = (ViewGroup) inflater.inflate(R.layout.item_printer_search, null);
        ((TextView) viewSearchItem.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_auto_search));
        // Tag 0 marks the search tile. It is inserted at index 0 of upperItems, so the tags of
        // later tiles count from 1.
        viewSearchItem.setTag(R.id.item_position, 0);
        row.addView(viewSearchItem);
        this.upperItems.add(0, viewSearchItem);
        return viewSearchItem;
    }

    private View appendUpperItem(View item) {
        TableRow row = getLastUpperRow();
        row.addView(item);
        this.upperItems.add(item);
        // The tag is taken after the add, so it equals the item's index: with the search tile and
        // two readers present, the next reader gets 3.
        item.setTag(R.id.item_position, upperItems.size() - 1);
        item.setOnClickListener(generalUpperItemClickListener);
        return item;
    }

    private View appendLowerItem(View item) {
        TableRow row = getLastLowerRow();
        row.addView(item);
        this.lowerItems.add(item);
        // Lower tags start at 0 because the lower table has no fixed tile.
        item.setTag(R.id.item_position, lowerItems.size() - 1);
        item.setOnClickListener(generalLowerItemClickListener);
        return item;
    }

    /**
     * Unlike the upper table, the lower one may be empty, so a first row is created on demand; a
     * new row is then added while the last one is full.
     */
    private TableRow getLastLowerRow() {
        int rowCount = this.lowerRows.size();
        if (rowCount == 0) {
            addLowerRow(mInflater);
            rowCount = this.lowerRows.size();
        }
        TableRow row = this.lowerRows.get(rowCount - 1);

        while (true) {
            int count = row.getChildCount();
            if (count > MAX_COLUMN) {
                addLowerRow(mInflater);
                rowCount = lowerRows.size();
                row = lowerRows.get(rowCount - 1);
            } else
                break;
        }
        return lowerRows.get(rowCount - 1);
    }

    private String getReaderTypeName(int type) {
        String typeName = getString(R.string.card_reader_type_unknown);
        // Only type 1 has its own name; every other type shows as unknown.
        if (type == 1) {
            typeName = getString(R.string.card_reader_type_usb);
        }
        return typeName;
    }

    private String getReaderUsageName(int usage) {
        // Codes other than IC and magnetic give an empty label.
        String usageName = "";
        switch (usage) {
            case CardReaderUsage.CODE_IC:
                usageName = getString(R.string.card_reader_usage_ic);
                break;
            case CardReaderUsage.CODE_MAGNETIC:
                usageName = getString(R.string.card_reader_usage_magnetic);
                break;
        }

        return usageName;
    }

    /**
     * Builds one found-reader tile from item_printer_settings, showing the reader's name and type
     * name.
     */
    private class FoundReaderHolder {
        private static final int layoutRes = R.layout.item_printer_settings;
        private final View rootView;
        public final TextView nameView;
        public final TextView typeView;

        public FoundReaderHolder(LayoutInflater inflater) {
            rootView = inflater.inflate(layoutRes, null);
            nameView = (TextView) rootView.findViewById(R.id.item_tv_1);
            typeView = (TextView) rootView.findViewById(R.id.item_tv_2);
        }

        public void bind(CardReaderInfo reader) {
            nameView.setText(reader.getName());
            typeView.setText(getReaderTypeName(reader.getType()));
        }

        public View getView() {
            return rootView;
        }
    }

    /**
     * Tile for the lower table; each field is a LayoutRow given the id of a child view in
     * item_printer_selection.
     */
    private class SelectedReaderHolder extends LayoutRow<RelativeLayout> {
        public static final int layoutRes = R.layout.item_printer_selection;
        public LayoutRow<TextView> usageView;
        public LayoutRow<TextView> nameView;
        public LayoutRow<TextView> typeView;
        public LayoutRow<TextView> connectedView;

        public SelectedReaderHolder(int resId) {
            super(resId);
            usageView = new LayoutRow<>(R.id.item_tv_1);
            nameView = new LayoutRow<>(R.id.item_tv_2);
            typeView = new LayoutRow<>(R.id.item_tv_3);
            connectedView = new LayoutRow<>(R.id.item_ctv);
        }

        public void bindSelection(CardReaderSelection sel) {
            usageView.getView().setText(getReaderUsageName(sel.getUsage().getCode()));
            nameView.getView().setText(sel.getReader().getName());
            typeView.getView().setText(getReaderTypeName(sel.getReader().getType()));
            // The connection state drives both the activated state and the connected or
            // disconnected text.
            connectedView.getView().setActivated(sel.getReader().isConnected());
            connectedView.getView().setText(sel.getReader().isConnected() ? getString(R.string.printer_connected) : getString(R.string.printer_disconnected));
        }
    }

    /**
     * Assumes upperRows is non-empty, which holds because the search tile's row is always added
     * first; the same full-row rule as the lower table applies.
     */
    private TableRow getLastUpperRow() {
        int rowCount = this.upperRows.size();
        TableRow row = this.upperRows.get(rowCount - 1);
        while (true) {
            int count = row.getChildCount();
            if (count > MAX_COLUMN) {
                addUpperRow(mInflater);
                rowCount = upperRows.size();
                row = upperRows.get(rowCount - 1);
            } else
                break;
        }
        return this.upperRows.get(rowCount - 1);
    }

    @Override
    public void beforeSearch() {
    }

    @Override
    public void onSearchStarted() {
        ImageView anim = (ImageView) vSearch.findViewById(R.id.item_iv_search);
        // The reprint_progress animation runs with a linear interpolator, so it plays at an even
        // speed until a failure, completion or cancel callback clears it.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.reprint_progress);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        anim.startAnimation(operatingAnim);
        ((TextView) vSearch.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_searching));
    }

    @Override
    public void inSearch() {
    }

    @Override
    public void afterSearch() {
    }

    @Override
    public void addFoundReader(final CardReaderInfo reader) {
        // On the main thread the tile is built directly; otherwise the same work is posted through
        // mHandler.
        if (calledFromMainThread()) {
            FoundReaderHolder readerHolder = new FoundReaderHolder(mInflater);
            readerHolder.bind(reader);
            appendUpperItem(readerHolder.getView());
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    FoundReaderHolder readerHolder = new FoundReaderHolder(mInflater);
                    readerHolder.bind(reader);
                    appendUpperItem(readerHolder.getView());
                }
            });
        }
    }

    @Override
    public void addSelectedReader(final CardReaderSelection selection) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The lower caption is shown when a selection arrives, and clearSelections hides
                // it again.
                if (tvLower.getVisibility() != View.VISIBLE)
                    tvLower.setVisibility(View.VISIBLE);
                // The holder is given resId 0, and its view is set from the inflated
                // item_printer_selection layout instead.
                SelectedReaderHolder holder = new SelectedReaderHolder(0);
                holder.setView(mInflater.inflate(SelectedReaderHolder.layoutRes, null));
                holder.bindSelection(selection);
                appendLowerItem(holder.getView());
            }
        });
    }

    @Override
    public void onSearchFailed() {
        bindView((TextView) vSearch.findViewById(R.id.item_tv_1), getString(R.string.printer_search_failed));
        ImageView anim = (ImageView) vSearch.findViewById(R.id.item_iv_search);
        anim.clearAnimation();
    }

    @Override
    public void onSearchCompleted() {
        bindView((TextView) vSearch.findViewById(R.id.item_tv_1), getString(R.string.printer_search_completed));
        ImageView anim = (ImageView) vSearch.findViewById(R.id.item_iv_search);
        anim.clearAnimation();
    }

    @Override
    public void onInvalidateSearchResult() {
        // Rebuilds the upper table from scratch: the views and both lists are cleared, a new
        // search tile is made, and every reader from the presenter is appended again, so tags are
        // renumbered from 1.
        tableUpper.removeAllViews();
        upperRows.clear();
        upperItems.clear();

        addPersistItems();
        setPersistItemListeners();

        for (CardReaderInfo info : mPresenter.getFoundReaders()) {
            FoundReaderHolder holder = new FoundReaderHolder(mInflater);
            holder.bind(info);
            appendUpperItem(holder.getView());
        }
    }

    @Override
    public void clearSelections() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                tableLower.removeAllViews();
                lowerRows.clear();
                lowerItems.clear();
                // INVISIBLE keeps the caption's space in the layout, unlike GONE.
                tvLower.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        CardReaderListenerRegistry.getInstance(this).setCallback(null);
        super.onDestroy();
    }

    @Override
    public void onSearchCancelled() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                ((ImageView) vSearch.findViewById(R.id.item_iv_search)).clearAnimation();
                ((TextView) vSearch.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_search_cancelled));
            }
        });
    }

    @Override
    public void notifyUsbNotAvaliable() {
        // The string is read before posting; only the toast itself goes through runInMainThread.
        final String message = getString(R.string.printer_usb_not_avaliable);
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardReaderSearchActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessage(final String msg) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardReaderSearchActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
