/*
 * Drives an Android printer settings screen with two tables of item views, built in rows of at
 * most MAX_COLUMN. The upper table holds two fixed entries, auto search at position 0 and manual
 * add at position 1, followed by printers from the presenter's printer list. The lower table holds
 * saved printer selections, each a printer with its usages. PrinterSettingsPresenter receives
 * clicks and USB broadcasts and calls back through the PrinterSettingsView methods, which redraw
 * the tables. Screens opened with PrinterEditActivity report back in onActivityResult. That method
 * uses editingSelectionIndex and editingPrinterPosition, which must be set before each launch, to
 * update, add or delete a selection.
 */
package com.ixsalia.agate.print;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.PrinterEditActivity;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterListItem;
import com.ixsalia.print.usage.PrinterUsageMapper;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.LayoutRow;
import com.ixsalia.ui.dialog.DialogUtils;
import com.ixsalia.ui.dialog.PosSelectDialog;

import app.pos.core.settings.PosSettings;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Several view callbacks check calledFromMainThread or wrap their work in runInMainThread or
 * mHandler.post before touching views, so they can be called off the main thread. The
 * search-started, failed and completed callbacks touch views directly.
 */
public class PrinterSettingsActivity extends AbstractActivity implements PrinterSettingsView {

    /**
     * Created in onCreate with this activity as both its context and its view, before any view or
     * listener exists; every later method dereferences it.
     */
    private PrinterSettingsPresenter mPresenter;
    /**
     * The index of each view here equals its item_position tag: 0 is search, 1 is manual add, and
     * appended printers follow. findUninitializedItem relies on this when it maps a printer-list
     * index i to upperItems index 2 + i.
     */
    private ArrayList<View> upperItems = new ArrayList<>();
    /**
     * Saved-selection views in append order; each view's item_position tag is its index here.
     */
    private ArrayList<View> lowerItems = new ArrayList<>();
    /**
     * Rows kept in creation order so getLastUpperRow can read the last row's child count without
     * querying the TableLayout.
     */
    private ArrayList<TableRow> upperRows = new ArrayList<>();
    private ArrayList<TableRow> lowerRows = new ArrayList<>();
    private TableLayout tableUpper;
    private TableLayout tableLower;
    private TextView tvUpper;
    private TextView tvLower;
    /**
     * Recreated by every addPersistItems call, so their click listeners must be set again
     * afterwards, as onInvalidateSearchResult does.
     */
    private View vSearch;
    private View vManualAdd;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each of the three actions registered in onStart has a case here; any other action
            // falls through the switch and is ignored.
            switch (action) {
                case "com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED":
                    // The presenter is told only when the broadcast carries the device extra; an
                    // attach or detach without one is dropped.
                    Object object = intent.getExtras().get(UsbManager.EXTRA_DEVICE);
                    if (object != null) {
                        mPresenter.onUsbDeviceAttached((UsbDevice) object);
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    object = intent.getExtras().get(UsbManager.EXTRA_DEVICE);
                    if (object != null) {
                        mPresenter.onUsbDeviceDetached((UsbDevice) object);
                    }
                    break;
                case "com.ixsalia.USB_PERMISSION":
                    // No extras are read here; the presenter is only told that a permission answer
                    // arrived.
                    mPresenter.onUsbPermission();
                    break;
            }
        }
    };

    private LayoutInflater mInflater;
    private static final int REQUEST_BLUETOOTH = 1;
    /**
     * Used for every PrinterEditActivity launch. onActivityResult tells create from edit by
     * editingSelectionIndex, so each launch sets that field first.
     */
    private static final int REQUEST_PRINTER_EDIT = 2;
    private View.OnClickListener generalUpperItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags 0 and 1 are the fixed entries; any higher tag is a printer, and subtracting 2
            // gives its index in the presenter's printer list, e.g. tag 5 gives index 3.
            int i = (int) v.getTag(R.id.item_position);
            if (0 == i) {
                onSearchItemClick();
            } else if (1 == i) {
                onManualAddItemClick();
            } else {
                Object oTag = v.getTag(R.id.is_uninitialized);
                // A missing is_uninitialized tag counts as false. Views added by addFoundPrinter
                // or onInvalidateSearchResult never get the tag, so clicks on them open the usage
                // choice.
                boolean isUninitializedPrinterItem = oTag != null ? (boolean) oTag : false;
                if (isUninitializedPrinterItem) {
                    onUninitializedPrinterItemClick(i - 2);
                } else {
                    onPrinterItemClick(i - 2);
                }
            }
        }
    };
    private View.OnClickListener generalLowerItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is passed unchanged as the presenter's selection index; the first saved item
            // has tag 0.
            int i = (int) v.getTag(R.id.item_position);
            onSavedPrinterItemClick(i);
        }
    };

    /**
     * AdapterView.INVALID_POSITION means the edit screen is creating a new
     * selection. An OK result then adds the selection instead of updating it at this index.
     */
    private int editingSelectionIndex = AdapterView.INVALID_POSITION;
    /**
     * Four items per row. A new row starts when an item is appended and the last row already holds
     * four children.
     */
    private static final int MAX_COLUMN = 4;

    private View.OnClickListener llBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PrinterSettingsPresenter(this, this);
        // Android requires requestWindowFeature before setContentView; the custom title layout can
        // only be installed with setFeatureInt after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_printer_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.ui_titlebar);
        // findViews must run first: it creates vSearch and vManualAdd, which setViewListeners then
        // wires.
        findViews();
        initViews();
        setViewListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED");
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("com.ixsalia.USB_PERMISSION");
        // Registered here and unregistered in onStop, so the USB permission answer also arrives
        // while the system's permission dialog pauses this screen.
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the activity's own pause work in super.onPause.
        mPresenter.onPause();

        super.onPause();
    }

    @Override
    protected void onStop() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onStop();
    }

    private void setViewListeners() {
        setPersistItemListeners();
    }

    /**
     * The fixed entries get their own listeners here instead of generalUpperItemClickListener;
     * appendUpperItem is never called for them.
     */
    private void setPersistItemListeners() {
        vSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchItemClick();
            }
        });
        vManualAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManualAddItemClick();
            }
        });
        vManualAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onManualAddLongClick();
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
    }

    private void onSavedPrinterItemClick(int position) {
        int index = position;
        PrinterSelection selection = mPresenter.getSelection(index);
        Intent intent = PrinterEditActivity.getStarter(getActivity(), selection);
        // Recording the index before launch makes an OK result update this selection and
        // RESULT_DELETED delete it.
        editingSelectionIndex = index;
        startActivityForResult(intent, REQUEST_PRINTER_EDIT);
    }

    private void onSearchItemClick() {
        try {
            // Any exception from starting a search is printed and dropped; the search entry keeps
            // whatever text and animation it had.
            mPresenter.search();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onManualAddItemClick() {
        PosSelectDialog<String> typeSelectDialog = new PosSelectDialog<String>(
                this,
                new String[]{
                        getString(R.string.printer_type_serial),
                        getString(R.string.printer_type_usb),
                        getString(R.string.printer_type_net)
                },
                new PosSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        Intent intent = new Intent();
                        // Positions follow the label order above: 0 serial, 1 USB, 2 net. Serial
                        // and net open the edit screen in create mode. USB goes to the presenter
                        // without opening an edit screen.
                        switch (position) {
                            case 0:
                                editingSelectionIndex = AdapterView.INVALID_POSITION;
                                startActivityForResult(PrinterEditActivity.getStarter(getActivity(), PrinterInfo.TYPE_SERIAL), REQUEST_PRINTER_EDIT);
                                break;
                            case 1:
                                mPresenter.requestAddPrinter(PrinterInfo.TYPE_USB);
                                break;
                            case 2:
                                editingSelectionIndex = AdapterView.INVALID_POSITION;
                                startActivityForResult(PrinterEditActivity.getStarter(getActivity(), PrinterInfo.TYPE_NET), REQUEST_PRINTER_EDIT);
                                break;
                        }
                    }

                    @Override
                    public void onCancelable(boolean enabled) {
                        DialogUtils.applyCancelable(this, enabled);
                    }
                }
        );
        typeSelectDialog.setTitle(getString(R.string.printer_type_add_type));
        try {
            // A failure to show the dialog is ignored, so the click then has no visible effect.
            typeSelectDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Offers the same three types as a click, but in the order USB, net, serial and with another
     * title. Here position 0 means USB, while in the click dialog it means serial.
     */
    private void onManualAddLongClick() {
        PosSelectDialog<String> typeSelectDialog = new PosSelectDialog<String>(
                this,
                new String[]{
                        getString(R.string.printer_type_usb),
                        getString(R.string.printer_type_net),
                        getString(R.string.printer_type_serial)
                },
                new PosSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        Intent intent = new Intent();
                        switch (position) {
                            case 0:
                                mPresenter.requestAddPrinter(PrinterInfo.TYPE_USB);
                                break;
                            case 1:
                                editingSelectionIndex = AdapterView.INVALID_POSITION;
                                startActivityForResult(PrinterEditActivity.getStarter(getActivity(), PrinterInfo.TYPE_NET), REQUEST_PRINTER_EDIT);
                                break;
                            case 2:
                                editingSelectionIndex = AdapterView.INVALID_POSITION;
                                startActivityForResult(PrinterEditActivity.getStarter(getActivity(), PrinterInfo.TYPE_SERIAL), REQUEST_PRINTER_EDIT);
                                break;
                        }
                    }

                    @Override
                    public void onCancelable(boolean enabled) {
                        DialogUtils.applyCancelable(this, enabled);
                    }
                }
        );
        typeSelectDialog.setTitle(getString(R.string.pos_printer_setting_add_type));
        try {
            typeSelectDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * The position is a printer-list index. Progress and the outcome return later through
     * onInitPrinterStart, onInitPrinterComplete or onInitPrinterFailed.
     */
    private void onUninitializedPrinterItemClick(int position) {
        PrinterListItem item = mPresenter.getPrinterItem(position);
        if (item == null) {
            return;
        }
        mPresenter.initPrinter(item);
    }

    /**
     * The feature value decides the offered usages. 0 offers receipt, tag and kitchen. 1 offers
     * receipt and kitchen. Both add delivery when delivery is enabled. 2 selects TAG with no
     * dialog; any other value does nothing. Example: feature 1 with delivery on, choice 2 selects
     * DELIVERY.
     */
    private void onPrinterItemClick(final int position) {
        PrinterListItem item = mPresenter.getPrinterItem(position);
        if (item == null) {
            return;
        }

        if (item.getFeature() == 0) {
            PosSelectDialog<String> typeSelectDialog;
            // The setting is read on each click, so changing the delivery option applies to the
            // next dialog.
            if (!new PosSettings(this).isDeliveryEnabled()) {
                typeSelectDialog = new PosSelectDialog<String>(
                        this,
                        new String[]{
                                getString(R.string.printer_usage_receipt),
                                getString(R.string.printer_usage_tag),
                                getString(R.string.printer_usage_kitchen)
                        },
                        new PosSelectDialog.OnSelectListener() {

                            @Override
                            public void onSelect(int which) {
                                // which is the index into the labels array above, so the case
                                // numbers must stay in step with the array order.
                                switch (which) {
                                    case 0:
                                        selectPrinter(position, PrinterUsage2.RECEIPT);
                                        break;
                                    case 1:
                                        selectPrinter(position, PrinterUsage2.TAG);
                                        break;
                                    case 2:
                                        selectPrinter(position, PrinterUsage2.KITCHEN);
                                        break;
                                }
                            }

                            @Override
                            public void onCancelable(boolean enabled) {
                                DialogUtils.applyCancelable(this, enabled);
                            }
                        }
                );
            } else {
                typeSelectDialog = new PosSelectDialog<String>(
                        this,
                        new String[]{
                                getString(R.string.printer_usage_receipt),
                                getString(R.string.printer_usage_tag),
                                getString(R.string.printer_usage_kitchen),
                                getString(R.string.printer_usage_delivery)
                        },
                        new PosSelectDialog.OnSelectListener() {

                            @Override
                            public void onSelect(int which) {
                                switch (which) {
                                    case 0:
                                        selectPrinter(position, PrinterUsage2.RECEIPT);
                                        break;
                                    case 1:
                                        selectPrinter(position, PrinterUsage2.TAG);
                                        break;
                                    case 2:
                                        selectPrinter(position, PrinterUsage2.KITCHEN);
                                        break;
                                    case 3:
                                        selectPrinter(position, PrinterUsage2.DELIVERY);
                                        break;
                                }
                            }

                            @Override
                            public void onCancelable(boolean enabled) {
                                DialogUtils.applyCancelable(this, enabled);
                            }
                        }
                );
            }
            typeSelectDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            try {
                typeSelectDialog.show();
            } catch (Exception ignored) {

            }
        } else if (item.getFeature() == 1) {
            PosSelectDialog<String> typeSelectDialog;
            if (!new PosSettings(this).isDeliveryEnabled()) {
                typeSelectDialog = new PosSelectDialog<String>(
                        this,
                        new String[]{
                                getString(R.string.printer_usage_receipt),
                                getString(R.string.printer_usage_kitchen)
                        },
                        new PosSelectDialog.OnSelectListener() {

                            @Override
                            public void onSelect(int which) {
                                switch (which) {
                                    case 0:
                                        selectPrinter(position, PrinterUsage2.RECEIPT);
                                        break;
                                    case 1:
                                        selectPrinter(position, PrinterUsage2.KITCHEN);
                                        break;
                                }
                            }

                            @Override
                            public void onCancelable(boolean enabled) {
                                DialogUtils.applyCancelable(this, enabled);
                            }
                        }
                );
            } else {
                typeSelectDialog = new PosSelectDialog<String>(
                        this,
                        new String[]{
                                getString(R.string.printer_usage_receipt),
                                getString(R.string.printer_usage_kitchen),
                                getString(R.string.printer_usage_delivery)
                        },
                        new PosSelectDialog.OnSelectListener() {

                            @Override
                            public void onSelect(int which) {
                                switch (which) {
                                    case 0:
                                        selectPrinter(position, PrinterUsage2.RECEIPT);
                                        break;
                                    case 1:
                                        selectPrinter(position, PrinterUsage2.KITCHEN);
                                        break;
                                    case 2:
                                        selectPrinter(position, PrinterUsage2.DELIVERY);
                                        break;
                                }
                            }

                            @Override
                            public void onCancelable(boolean enabled) {
                                DialogUtils.applyCancelable(this, enabled);
                            }
                        }
                );
            }
            typeSelectDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            try {
                typeSelectDialog.show();
            } catch (Exception ignored) {

            }
        } else if (item.getFeature() == 2) {
            selectPrinter(position, PrinterUsage2.TAG);
        }
    }

    /**
     * 用户手动选择打印机
     *
     * @param position 打印机在列表中的位置
     * @param usage    打印机用途，如标签、收据、小票等
     */
    private void selectPrinter(int position, PrinterUsage2 usage) {
        // Positions outside the presenter's current list are ignored instead of raising an index
        // error.
        if (position < 0 || position >= mPresenter.getPrinterList().size()) {
            return;
        }

        PrinterListItem item = mPresenter.getPrinterList().get(position);

        //更新打印机状态
        item.getPrinter().setConnected(PrintManager.INSTANCE.isConnected(item.getPrinter()));

        // A printer with an unknown protocol that is chosen as a tag printer gets feature 2. That
        // is the tag-only case in onPrinterItemClick, which skips the dialog.
        if (item.getPrinter().getProtocol() == PrinterInfo.PROTOCOL_UNKNOWN && usage == PrinterUsage2.TAG) {
            item.setFeature(2);
        }

        // Non-Bluetooth printers move at once from the found list to the selections. The item was
        // read before removePrinter, so its printer is still available for the new selection.
        if (item.getType() != PrinterInfo.TYPE_BLUETOOTH) {
            mPresenter.removePrinter(position);
            PrinterSelection selection = new PrinterSelection(item.getPrinter(), PrinterUsageMapper.fromUsage(usage));
            mPresenter.addSelection(selection);
        } else {
            // For Bluetooth the edit screen opens in create mode with the selection preset. The
            // stored position lets an OK result add the selection and then remove this found
            // printer.
            editingPrinterPosition = position;
            PrinterSelection selection = new PrinterSelection(item.getPrinter(), PrinterUsageMapper.fromUsage(usage));
            editingSelectionIndex = AdapterView.INVALID_POSITION;
            Intent intent = PrinterEditActivity.getStarter(getActivity(), selection, 1);
            startActivityForResult(intent, REQUEST_PRINTER_EDIT);
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_printers_setting);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(llBackClickListener);

        tvUpper = (TextView) findViewById(R.id.tv_upper);
        tvLower = (TextView) findViewById(R.id.tv_lower);
        tableUpper = (TableLayout) findViewById(R.id.table_uppper);
        tableLower = (TableLayout) findViewById(R.id.table_lower);

        mInflater = LayoutInflater.from(this);
        // Builds the first upper row holding the two fixed entries, which getLastUpperRow needs as
        // its starting row.
        addPersistItems();
    }

    /**
     * Both fixed entries share the first upper row. Callers clear upperItems first, so the
     * insertions at index 0 and then 1 line up with tags 0 and 1.
     */
    private void addPersistItems() {
        TableRow row = addUpperRow(mInflater);
        vSearch = addSearchItem(mInflater, row);
        vManualAdd = addManualAddItem(mInflater, row);
    }

    private TableRow addUpperRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableUpper.addView(row);
        upperRows.add(row);
        return row;
    }

    private TableRow addLowerRow(LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
        tableLower.addView(row);
        lowerRows.add(row);
        return row;
    }

    private View addSearchItem(LayoutInflater inflater, TableRow row) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_printer_search, null);
        ((TextView) v.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_auto_search));
        v.setTag(R.id.item_position, 0);
        row.addView(v);
        // Inserted at index 0 rather than appended, so the search view stays at the index its tag
        // names.
        upperItems.add(0, v);
        return v;
    }

    private View addManualAddItem(LayoutInflater inflater, TableRow row) {
        ViewGroup v = (ViewGroup) mInflater.inflate(R.layout.item_printer_manual_add, null);
        ((TextView) v.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_manual_add));
        v.setTag(R.id.item_position, 1);
        row.addView(v);
        upperItems.add(1, v);
        return v;
    }

    /**
     * 添加item
     */
    private View appendUpperItem(View view) {
        // After the append the tag is the view's index in upperItems. With only the two fixed
        // items present, the first printer gets tag 2.
        TableRow row = getLastUpperRow();
        row.addView(view);
        upperItems.add(view);
        view.setTag(R.id.item_position, upperItems.size() - 1);
        view.setOnClickListener(generalUpperItemClickListener);
        return view;
    }

    private View appendLowerItem(View view) {
        TableRow row = getLastLowerRow();
        row.addView(view);
        lowerItems.add(view);
        // The first selection gets tag 0, the next 1, and so on until clearSelections empties the
        // list.
        view.setTag(R.id.item_position, lowerItems.size() - 1);
        view.setOnClickListener(generalLowerItemClickListener);
        return view;
    }

    /**
     * Requires at least one upper row, which addPersistItems always adds first. A full last row
     * causes one new empty row, which ends the loop. The fixed row holds two entries, so the third
     * printer appended starts row two.
     */
    private TableRow getLastUpperRow() {
        int rowCount = upperRows.size();
        TableRow lastRow = upperRows.get(rowCount - 1);
        while (lastRow.getChildCount() >= MAX_COLUMN) {
            //Active create a new row
            TableRow newRow = addUpperRow(mInflater);
            lastRow = newRow;
            rowCount = upperRows.size();
        }
        return upperRows.get(rowCount - 1);
    }

    /**
     * Lower rows are created on demand because clearSelections drops every row. A new row is added
     * only when the last row already holds MAX_COLUMN children.
     */
    private TableRow getLastLowerRow() {
        int rowCount = lowerRows.size();
        // Unlike the upper table there may be no lower row at all, so one is created before the
        // last row is read.
        if (rowCount == 0) {
            TableRow newRow = addLowerRow(mInflater);
            rowCount = lowerRows.size();
        }
        TableRow lastRow = lowerRows.get(rowCount - 1);

        while (lastRow.getChildCount() >= MAX_COLUMN) {
            //Active create a new row
            Log.i("tag", "no sufficient rows, adding new row");
            TableRow newRow = addLowerRow(mInflater);
            lastRow = newRow;
            rowCount = lowerRows.size();
        }
        return lowerRows.get(rowCount - 1);
    }

    /**
     * Static, so it takes its context from the root view. findUninitializedItem wraps existing
     * views in new holders, so loading and text state live in the views and not in holder objects.
     * It uses the same layout as FoundPrinterHolder.
     */
    private static class UninitializedPrinterHolder {
        private static final int LAYOUT_ID = R.layout.item_printer_settings;
        private final View rootView;
        public TextView titleText;
        public TextView subtitleText;
        public TextView statusText;
        public ProgressBarCircularIndeterminate progressBar;

        public UninitializedPrinterHolder(View rootView) {
            this.rootView = rootView;
            this.titleText = (TextView) rootView.findViewById(R.id.item_tv_1);
            this.subtitleText = (TextView) rootView.findViewById(R.id.item_tv_2);
            this.statusText = (TextView) rootView.findViewById(R.id.item_tv_3);
            this.progressBar = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.ivProgress);
        }

        public void bindItem(PrinterListItem item) {
            titleText.setText(item.getPrinter().getName());
            subtitleText.setText(getPrinterTypeName(rootView.getContext(), item.getType()));
            // Only the status line says the printer is uninitialized; title and subtitle show name
            // and connection type.
            statusText.setText(R.string.printer_uninted);
        }

        /**
         * While loading, the progress bar replaces title and subtitle, and the status text stays
         * visible to show the current step.
         */
        public void setLoading(boolean loading) {
            if (loading) {
                progressBar.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.VISIBLE);
            }
        }

        public View getView() {
            return rootView;
        }

        public static UninitializedPrinterHolder create(LayoutInflater inflater) {
            View rootView = inflater.inflate(LAYOUT_ID, null);
            return new UninitializedPrinterHolder(rootView);
        }
    }

    /**
     * Non-static so bindItem can use the activity's getPrinterTypeName(int).
     */
    private class FoundPrinterHolder {
        private static final int LAYOUT_ID = R.layout.item_printer_settings;
        private final View rootView;
        public final TextView titleText;
        public final TextView subtitleText;

        public FoundPrinterHolder(LayoutInflater inflater) {
            rootView = inflater.inflate(LAYOUT_ID, null);
            titleText = (TextView) rootView.findViewById(R.id.item_tv_1);
            subtitleText = (TextView) rootView.findViewById(R.id.item_tv_2);
        }

        public void bindItem(PrinterListItem item) {
            titleText.setText(item.getPrinter().getName());
            subtitleText.setText(getPrinterTypeName(item.getType()));
        }

        public View getView() {
            return rootView;
        }
    }

    /**
     * Constructed with layout id 0 in addSelectedPrinter, which then supplies an inflated view
     * through setView before binding.
     */
    private class SelectedPrinterHolder extends LayoutRow<RelativeLayout> {
        public static final int LAYOUT_ID = R.layout.item_printer_selection;
        public LayoutRow<TextView> usagesText = new LayoutRow<>(R.id.item_tv_1);
        public LayoutRow<TextView> nameText = new LayoutRow<>(R.id.item_tv_2);
        public LayoutRow<TextView> typeText = new LayoutRow<>(R.id.item_tv_3);
        public LayoutRow<TextView> statusText = new LayoutRow<>(R.id.item_ctv);

        public SelectedPrinterHolder(int layoutId) {
            super(layoutId);
        }

        @SuppressLint("NewApi")
        public void bindSelection(PrinterSelection selection) {
            // Usage names are joined with "/" in the set's iteration order, e.g. receipt and
            // kitchen give their two names separated by a slash.
            Set<PrinterUsage2> usages = selection.getUsages();
            ArrayList<String> usageNames = new ArrayList<>();
            for (PrinterUsage2 usage : usages) {
                usageNames.add(getPrinterUsageName(usage));
            }
            usagesText.getView().setText(StringUtils.join("/", usageNames));
            nameText.getView().setText(selection.getPrinter().getName());
            typeText.getView().setText(getPrinterTypeName(selection.getPrinter().getType()));
            // The status view's activated state and its text both follow the printer's connected
            // flag, so the layout can style the two states differently.
            statusText.getView().setActivated(selection.getPrinter().isConnected());
            statusText.getView().setText(selection.getPrinter().isConnected() ? getString(R.string.printer_connected) : getString(R.string.printer_disconnected));
        }
    }

    private String getPrinterTypeName(int type) {
        return getPrinterTypeName(this, type);
    }

    /**
     * Static so the static UninitializedPrinterHolder can call it with its view's context. Any
     * type not listed gets the unknown-type string.
     */
    private static String getPrinterTypeName(Context ctx, int type) {
        String name = ctx.getString(R.string.printer_type_unknown);
        switch (type) {
            case PrinterInfo.TYPE_USB:
                name = ctx.getString(R.string.printer_type_usb);
                break;
            case PrinterInfo.TYPE_NET:
                name = ctx.getString(R.string.printer_type_net);
                break;
            case PrinterInfo.TYPE_BLUETOOTH:
                name = ctx.getString(R.string.printer_type_bluetooth);
                break;
            case PrinterInfo.TYPE_SERIAL:
                name = ctx.getString(R.string.printer_type_serial);
                break;
        }
        return name;
    }

    private String getPrinterUsageName(PrinterUsage2 usage) {
        // An unlisted usage yields an empty name, which still takes a slot in the joined usage
        // text.
        String name = "";
        switch (usage) {
            case KITCHEN:
                name = getString(R.string.printer_usage_kitchen);
                break;
            case TAG:
                name = getString(R.string.printer_usage_tag);
                break;
            case RECEIPT:
                name = getString(R.string.printer_usage_receipt);
                break;
            case DELIVERY:
                name = getString(R.string.printer_usage_delivery);
                break;
        }
        return name;
    }

    /**
     * Left empty; search progress shows only through onSearchStarted and the failed, completed and
     * cancelled callbacks.
     */
    @Override
    public void beforeSearch(int type) {
    }

    @Override
    public void inSearch(int type) {
    }

    @Override
    public void afterSearch(int type) {
    }

    @Override
    public void onSearchStarted() {
        ImageView iv = (ImageView) vSearch.findViewById(R.id.item_iv_search);
        Animation progressAnim = AnimationUtils.loadAnimation(this, R.anim.reprint_progress);
        // A linear interpolator keeps the spin at a steady speed instead of easing at each repeat.
        progressAnim.setInterpolator(new LinearInterpolator());
        iv.startAnimation(progressAnim);
        ((TextView) vSearch.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_searching));
    }

    /**
     * Rebuilds the whole upper table from the presenter's list. New fixed views replace the old
     * ones, which is why their listeners are set again. Every printer comes back as a plain found
     * item without the is_uninitialized tag, so clicks on it open the usage choice.
     */
    @Override
    public void onInvalidateSearchResult() {
        tableUpper.removeAllViews();
        upperRows.clear();
        upperItems.clear();
        addPersistItems();
        setPersistItemListeners();
        for (PrinterListItem item : mPresenter.getPrinterList()) {
            FoundPrinterHolder holder = new FoundPrinterHolder(mInflater);
            holder.bindItem(item);
            appendUpperItem(holder.getView());
        }
    }

    @Override
    public void addSelectedPrinter(final PrinterListItem item, final Collection<PrinterUsage2> usages) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The lower caption appears with the first selection and is hidden again by
                // clearSelections.
                if (tvLower.getVisibility() != View.VISIBLE) {
                    tvLower.setVisibility(View.VISIBLE);
                }
                SelectedPrinterHolder holder = new SelectedPrinterHolder(0);
                holder.setView(mInflater.inflate(R.layout.item_printer_selection, null));
                PrinterSelection selection = new PrinterSelection(item.getPrinter(), PrinterUsageMapper.fromUsages(usages));
                holder.bindSelection(selection);
                appendLowerItem(holder.getView());
            }
        });
    }

    /**
     * Drops every lower row as well as the items, so the next addSelectedPrinter goes through the
     * empty case in getLastLowerRow. INVISIBLE keeps the caption's space in the layout.
     */
    @Override
    public void clearSelections() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                tableLower.removeAllViews();
                lowerRows.clear();
                lowerItems.clear();
                tvLower.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void addFoundPrinter(final PrinterListItem item) {
        // Both branches bind the same name and type text that FoundPrinterHolder.bindItem would
        // set. Off the main thread the work is posted to mHandler.
        if (calledFromMainThread()) {
            FoundPrinterHolder holder = new FoundPrinterHolder(mInflater);
            holder.titleText.setText(item.getPrinter().getName());
            holder.subtitleText.setText(getPrinterTypeName(item.getType()));
            appendUpperItem(holder.getView());
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    FoundPrinterHolder holder = new FoundPrinterHolder(mInflater);
                    holder.titleText.setText(item.getPrinter().getName());
                    holder.subtitleText.setText(getPrinterTypeName(item.getType()));
                    appendUpperItem(holder.getView());
                }
            });
        }
    }

    @Override
    public void onSearchFailed() {
        TextView tv = (TextView) vSearch.findViewById(R.id.item_tv_1);
        // Sets the result text and stops the spin started by onSearchStarted.
        bindView(tv, getString(R.string.printer_search_failed));

        ImageView iv = (ImageView) vSearch.findViewById(R.id.item_iv_search);
        iv.clearAnimation();
    }

    @Override
    public void onSearchCompleted() {
        TextView tv = (TextView) vSearch.findViewById(R.id.item_tv_1);
        bindView(tv, getString(R.string.printer_search_completed));

        ImageView iv = (ImageView) vSearch.findViewById(R.id.item_iv_search);
        iv.clearAnimation();
    }

    @Override
    public void onSearchCancelled() {
        // Unlike the failed and completed callbacks, cancellation is moved to the main thread
        // before touching views.
        runInMainThread(new Runnable() {

            @Override
            public void run() {
                ImageView iv = (ImageView) vSearch.findViewById(R.id.item_iv_search);
                iv.clearAnimation();
                ((TextView) vSearch.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_search_cancelled));
            }
        });
    }

    @Override
    public void notifyFeatureNotAvaliable(int type) {
        String message = "";
        // An unlisted type leaves the message empty, and an empty toast is still shown.
        switch (type) {
            case PrinterInfo.TYPE_USB:
                message = getString(R.string.printer_usb_not_avaliable);
                break;
            case PrinterInfo.TYPE_NET:
                message = getString(R.string.printer_net_not_avaliable);
                break;
            case PrinterInfo.TYPE_BLUETOOTH:
                message = getString(R.string.printer_bluetooth_not_avaliable);
                break;
            case PrinterInfo.TYPE_SERIAL:
                message = getString(R.string.printer_serial_not_avaliable);
                break;
            default:
                message = "";
        }
        // Copied to a final local so the Runnable can capture it.
        final String msg = message;
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PrinterSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessage(final String message) {
        runInMainThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(PrinterSettingsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onInitPrinterStart(final PrinterListItem item) {
        // On the main thread the update runs at once; otherwise it is handed to runInMainThread.
        if (calledFromMainThread()) {
            innerOnInitPrinterStart(item);
        } else {
            runInMainThread(new Runnable() {

                @Override
                public void run() {
                    innerOnInitPrinterStart(item);
                }
            });
        }
    }

    private void innerOnInitPrinterStart(final PrinterListItem item) {
        // The view is found by the item's key in the presenter's list; if the key is gone, nothing
        // changes.
        UninitializedPrinterHolder holder = findUninitializedItem(item.getKey());
        if (holder != null) {
            holder.setLoading(true);
            holder.statusText.setText(R.string.printer_initing);
        }
    }

    @Override
    public void onInitPrinterComplete(final PrinterListItem item) {
        if (calledFromMainThread()) {
            innerOnInitPrinterComplete(item);
        } else {
            runInMainThread(new Runnable() {

                @Override
                public void run() {
                    innerOnInitPrinterComplete(item);
                }
            });
        }
    }

    /**
     * Rebinding restores name and type text. Setting is_uninitialized to false sends the next
     * click on this view to onPrinterItemClick's usage choice instead of another init.
     */
    private void innerOnInitPrinterComplete(final PrinterListItem item) {
        UninitializedPrinterHolder holder = findUninitializedItem(item.getKey());
        if (holder != null) {
            holder.bindItem(item);
            holder.statusText.setText(R.string.printer_settings_tip_click_to_use);
            holder.setLoading(false);
            holder.getView().setTag(R.id.is_uninitialized, false);
        }
    }

    @Override
    public void onInitPrinterFailed(final PrinterListItem item) {
        if (calledFromMainThread()) {
            innerOnInitPrinterFailed(item);
        } else {
            runInMainThread(new Runnable() {

                @Override
                public void run() {
                    innerOnInitPrinterFailed(item);
                }
            });
        }
    }

    /**
     * The is_uninitialized tag stays true, so another click on the view retries the init, as the
     * status tip says. The subtitle carries the failure text.
     */
    private void innerOnInitPrinterFailed(final PrinterListItem item) {
        UninitializedPrinterHolder holder = findUninitializedItem(item.getKey());
        if (holder == null) {
            return;
        }
        holder.setLoading(false);
        holder.subtitleText.setText(R.string.printer_settings_init_failed);
        holder.statusText.setText(R.string.printer_settings_tip_click_to_retry);
    }

    /**
     * Linear scan that returns the first item whose key equals the given key, or -1 when none
     * does.
     */
    private int findIndex(String key) {
        ArrayList<PrinterListItem> itemList = mPresenter.getPrinterList();
        for (int i = 0; i < itemList.size(); i++) {
            PrinterListItem item = itemList.get(i);
            if (item.getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a printer-list index to the upper view at that index plus 2, e.g. the item at list
     * index 1 is upperItems index 3. This only finds the right view while upper views follow the
     * list order.
     */
    private UninitializedPrinterHolder findUninitializedItem(String key) {
        int index = findIndex(key);
        if (index >= 0) {
            // the first two upper items are the search and manual-add entries
            View view = upperItems.get(2 + index);
            return new UninitializedPrinterHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void addUninitializedPrinter(final PrinterListItem item) {
        if (calledFromMainThread()) {
            innerAddUninitializedPrinter(item);
        } else {
            runInMainThread(new Runnable() {
                @Override
                public void run() {
                    innerAddUninitializedPrinter(item);
                }
            });
        }
    }

    /**
     * New uninitialized entries start in the loading state and with is_uninitialized set to true.
     */
    private void innerAddUninitializedPrinter(final PrinterListItem item) {
        UninitializedPrinterHolder holder = UninitializedPrinterHolder.create(mInflater);
        holder.bindItem(item);
        holder.getView().setTag(R.id.is_uninitialized, true);
        holder.setLoading(true);
        appendUpperItem(holder.getView());
    }

    /**
     * Set only for type 3 printers in selectPrinter, and cleared by every edit result. After an
     * OK edit result, that found printer is removed from the search list.
     */
    int editingPrinterPosition = AdapterView.INVALID_POSITION;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_BLUETOOTH uses only editingPrinterPosition. REQUEST_PRINTER_EDIT applies the
        // result with editingSelectionIndex and then clears editingPrinterPosition.
        switch (requestCode) {
            case REQUEST_BLUETOOTH:
                if (resultCode == RESULT_OK) {
                    // An OK result drops the found printer recorded earlier; the position is not
                    // cleared on this path.
                    if (editingPrinterPosition != AdapterView.INVALID_POSITION) {
                        mPresenter.removePrinter(editingPrinterPosition);
                    }
                }
                break;
            case REQUEST_PRINTER_EDIT:
                switch (resultCode) {
                    case RESULT_OK:
                        // The edit screen returns the edited selection as a serializable extra
                        // named "selection"; with no extra, an OK result changes nothing.
                        Serializable selectionSerializable = data.getSerializableExtra("selection");
                        if (selectionSerializable != null) {
                            PrinterSelection selection = (PrinterSelection) selectionSerializable;
                            if (editingSelectionIndex != AdapterView.INVALID_POSITION) {
                                mPresenter.updateSelection(editingSelectionIndex, selection);
                            } else {
                                mPresenter.addSelection(selection);
                                // Only the Bluetooth path of selectPrinter sets this position, so
                                // serial and net additions from the manual-add dialogs leave the
                                // found list alone.
                                if (editingPrinterPosition != AdapterView.INVALID_POSITION) {
                                    mPresenter.removePrinter(editingPrinterPosition);
                                }
                            }

                        }
                        break;
                    case PrinterEditActivity.RESULT_DELETED:
                        // Deletion needs an existing selection; a delete result for a screen
                        // opened in create mode is ignored.
                        if (editingSelectionIndex != AdapterView.INVALID_POSITION) {
                            mPresenter.deleteSelection(editingSelectionIndex);
                        }
                        break;
                }
                // Cleared after any edit result, including a cancel, so a later add cannot remove
                // a printer at an old position.
                editingPrinterPosition = AdapterView.INVALID_POSITION;
        }
    }

    /**
     * Called from onCreate between findViews and setViewListeners; it does no setup.
     */
    private void initViews() {
    }

}
