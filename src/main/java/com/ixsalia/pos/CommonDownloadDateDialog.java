package com.ixsalia.pos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import api.ApiUrls;

import app.database.DatabaseHelper;
import app.digest.Md5Hasher;
import app.util.HttpUtils;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Downloads the shop's business partners of one type (3: members) changed in a period
 * (nOperationTime from start to end) from the member interface into the local database
 * (T_BPARTNER), page by page until a page comes back empty. The layout's sure button starts it,
 * canal closes the dialog; the subclass tells the result, on the main thread.
 */
public abstract class CommonDownloadDateDialog extends DialogRoot {
    /** No network. */
    public static final int FAIL_NO_NETWORK = 1;
    /** No answer, or the server refused. */
    public static final int FAIL_SERVER = 2;

    private final int type;
    private long nStartTime;
    private long nEndTime;
    private final View sure;
    private final View progress;

    public CommonDownloadDateDialog(Context context, int type, int layoutRes) {
        super(context, layoutRes);
        this.type = type;
        sure = mView.findViewById(R.id.sure);
        progress = mView.findViewById(R.id.pb_download);
        mView.findViewById(R.id.canal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    public void setnStartTime(long nStartTime) {
        this.nStartTime = nStartTime;
    }

    public void setnEndTime(long nEndTime) {
        this.nEndTime = nEndTime;
    }

    public abstract void setSuccessResult();

    public abstract void setFailResult(int flag);

    private void download() {
        if (!HttpUtils.isNetworkAvailable(getContext())) {
            setFailResult(FAIL_NO_NETWORK);
            return;
        }
        sure.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = downloadAll(context);
                RootApplication.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                        sure.setEnabled(true);
                        if (done) {
                            dismiss();
                            setSuccessResult();
                        } else {
                            setFailResult(FAIL_SERVER);
                        }
                    }
                });
            }
        }, "download-" + type).start();
    }

    private boolean downloadAll(Context context) {
        try {
            IxsaliaPreferenceManager account = new IxsaliaPreferenceManager(context);
            SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
            Set<String> columns = columnsOf(database);
            for (int page = 0; ; page++) {
                JSONObject request = new JSONObject()
                        .put("shop_id", account.getShopId())
                        .put("user_name", account.getUserPhone())
                        .put("password", Md5Hasher.md5Hex(account.getUserPassword()))
                        .put("auth_type", "0")
                        .put("version", "1")
                        .put("scope", account.getUserId())
                        .put("page", String.valueOf(page))
                        .put("paras", new JSONArray().put(String.valueOf(nStartTime)).put(String.valueOf(nEndTime)))
                        .put("extend_filter_type", "nOperationTime between ? and ?")
                        .put("bpartner_type", String.valueOf(type));
                JSONObject answer = new JSONObject(HttpUtils.post(ApiUrls.VIP_LIST_URL, request.toString()));
                if (!"TRUE".equals(answer.optString("result"))) {
                    return false;
                }
                JSONArray records = answer.optJSONArray("message");
                if (records == null || records.length() == 0) {
                    return true;
                }
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    ContentValues row = new ContentValues();
                    row.put("nShopID", account.getShopId());
                    for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (columns.contains(key)) {
                            row.put(key, record.optString(key));
                        }
                    }
                    database.insertWithOnConflict("T_BPARTNER", null, row, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Set<String> columnsOf(SQLiteDatabase database) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(T_BPARTNER)", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return columns;
    }
}
