package shared.app.common.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.report.ReportFragment;
import com.ixsalia.agate.report.UpdateApplicationDataFragment;

import org.json.JSONObject;

import java.util.HashMap;

import app.config2.ApiConfig;
import http.ApiResponse;
import http.HttpClient2;
import shared.plugin.session.AppSession;

/**
 * Brings the report tables from the vendor's server into the report database: one request names
 * the tables, the range (begin_time, end_time in milliseconds) and, by table, the newest
 * nOperationTime already held (sync_max_time); the answer's data holds the rows by table name.
 * Progress (arg1, percent) goes to the progress handler, the end to the done or the failed handler
 * (obj: the server's message). An answer with code SESSION_EXPIRED ends the session.
 */
public class ReportSyncThread extends Thread {

    public static final String SYNC_URL = ApiConfig.backendUrl + "/report/sync";
    public static final int SESSION_EXPIRED = 401;

    public static final int MSG_PROGRESS = 1;
    public static final int MSG_DONE = 2;
    public static final int MSG_FAILED = 3;

    private final Context context;
    private final Handler progressHandler;
    private final Handler doneHandler;
    private final Handler failedHandler;
    private final long beginTime;
    private final long endTime;
    private final String tableNames;
    private final JSONObject existsTime;

    public ReportSyncThread(ReportFragment fragment, long beginTime, long endTime, String tableNames, JSONObject existsTime) {
        this(fragment.getActivity(), ReportFragment.getProgressHandler(fragment), ReportFragment.getResultHandler(fragment),
                ReportFragment.getResultHandler(fragment), beginTime, endTime, tableNames, existsTime);
    }

    public ReportSyncThread(UpdateApplicationDataFragment fragment, long beginTime, long endTime, String tableNames,
                            JSONObject existsTime) {
        this(fragment.getActivity(), fragment.dataHandler, fragment.dataHandler, fragment.retryHandler,
                beginTime, endTime, tableNames, existsTime);
    }

    private ReportSyncThread(Context context, Handler progressHandler, Handler doneHandler, Handler failedHandler,
                             long beginTime, long endTime, String tableNames, JSONObject existsTime) {
        this.context = context.getApplicationContext();
        this.progressHandler = progressHandler;
        this.doneHandler = doneHandler;
        this.failedHandler = failedHandler;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.tableNames = tableNames;
        this.existsTime = existsTime;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tables", tableNames);
            params.put("begin_time", beginTime);
            params.put("end_time", endTime);
            params.put("sync_max_time", existsTime);
            ApiResponse response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), SYNC_URL,
                    HttpClient2.MODE_JSON);
            if (!response.isSuccess()) {
                if (response.getCode() == SESSION_EXPIRED) {
                    AppSession.expire();
                }
                Message.obtain(failedHandler, MSG_FAILED, response.getMessage()).sendToTarget();
                return;
            }
            JSONObject data = new JSONObject(response.getMessage());
            String[] tables = tableNames.split(",");
            ReportDatabase database = new ReportDatabase(context);
            try {
                for (int i = 0; i < tables.length; i++) {
                    database.save(tables[i], data.optJSONArray(tables[i]));
                    Message.obtain(progressHandler, MSG_PROGRESS, (i + 1) * 100 / tables.length, 0).sendToTarget();
                }
            } finally {
                database.close();
            }
            Message.obtain(doneHandler, MSG_DONE).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Message.obtain(failedHandler, MSG_FAILED, e.getMessage()).sendToTarget();
        }
    }
}
