/*
 * Uploads error reports to an AliLog store on a background executor. Every public entry point ends
 * in postReport, which also stores a request parameter under a "url" key, or in sendReport. Both
 * choose the retail or the standard Android log store, attach shop and user ids read through
 * BackupDbHelper, and pass the event type string as the first argument of send. Uploads are
 * skipped when the preference manager reports log upload disabled, unless reportForced or
 * reportIfAllowed is called with enable set to true.
 */
package com.ixsalia.util.logger;

import app.util.BackupDbHelper;

import com.ixsalia.basic.AppInfo;
import com.ixsalia.basic.RootApplication;

import executor.BackgroundExecutor;

import java.util.Map;

public class LogReporter {

    /**
     * getValue supplies the event name passed as the first argument of AliLog send.
     */
    public enum EventType {
        SINGLETON("singleton"),
        TAKE_OUT("take_out"),
        CRASH("crash"),
        MANUALSYNC("manualSync"),
        REALTIMESYNC("realtimeSync"),
        LOGOUT("logout"),
        LOGIN("login"),
        DOWNLOADTRANSACTION("downloadTransaction"),
        MEMBER("onlineMember"),
        TABLEORDER("tableorder"),
        NETWORK("network"),
        BLOCK("block"),
        PROMOTION("promotion");

        private String type;

        EventType(String type) {
            this.type = type;
        }

        public String getValue() {
            return this.type;
        }
    }

    /**
     * getValue becomes the result field passed to createLogContent.
     */
    public enum ResultType {
        FAILED("failed"),
        EXCEPTION("exception"),
        UNKNOWN("unknown");

        private String type;

        ResultType(String type) {
            this.type = type;
        }

        public String getValue() {
            return this.type;
        }
    }

    /**
     * 上报错误
     *
     * @param errorInfo        errorInfo
     * @param resultType       失败结果
     * @param eventType        事件类型
     * @param requestParameter 上报时的附录
     */
    public static void reportIfEnabled(ErrorInfo errorInfo, ResultType resultType, EventType eventType, final String requestParameter) {
        // The preference is read on the calling thread, so its value at call time decides whether
        // a task is queued at all.
        if (!RootApplication.getIxsaliaPreferenceManager().isLogUploadEnabled()) {
            return;
        }
        // The network send and database reads run on the executor instead of the caller, and the
        // method returns without waiting for the report.
        BackgroundExecutor.getInstance().execute(() -> postReport(errorInfo, resultType, requestParameter, eventType));
    }

    private static void postReport(ErrorInfo errorInfo, ResultType resultType, String requestParameter, EventType eventType) {
        try {
            AliLog msg = new AliLog.Builder().withDefaults()
                    .setLogStore(AppInfo.isRetail() ? AliLog.Project2LogStore.ANDROID_RETAIL_CLIENT : AliLog.Project2LogStore.ANDROID_CLIENT)
                    .setSource("android").build();
            // errorInfo is serialized through ErrorInfo.toString, and a separate BackupDbHelper is
            // created for each id.
            Map<String, String> map = msg.createLogContent(3, 0, new BackupDbHelper(RootApplication.getAppContext()).getShopId(),
                    new BackupDbHelper(RootApplication.getAppContext()).getUserId(), errorInfo.toString(), resultType.getValue());
            // The request parameter is stored unchanged, including when it is null or empty.
            map.put("url", requestParameter);
            msg.send(eventType.getValue(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 异步上报错误信息
     *
     * @param message    错误信息
     * @param resultType 操作结果 {@link ResultType}
     * @param eventType  事件类型 {@link EventType}
     */
    public static void reportError(ErrorInfo message, ResultType resultType, EventType eventType) {
        // Converts the ErrorInfo and both enums to strings and goes through the preference check
        // without forcing.
        LogReporter.reportDetailed(message.toString(), resultType.getValue(), eventType.getValue());
    }

    /**
     * 异步上报错误信息
     *
     * @param errorInfo 错误信息
     * @param eventType 事件类型 {@link EventType}
     */
    public static void reportSimple(String errorInfo, String eventType) {
        // Passes an empty result type and does not bypass the upload preference.
        reportIfAllowed(errorInfo, "", eventType, false);
    }

    /**
     * 异步上报错误信息
     *
     * @param errorInfo  错误信息
     * @param resultType 操作结果 {@link ResultType}
     * @param eventType  事件类型 {@link EventType}
     */
    public static void reportDetailed(String errorInfo, String resultType, String eventType) {
        reportIfAllowed(errorInfo, resultType, eventType, false);
    }

    /**
     * 异步上报错误信息
     *
     * @param errorInfo  错误信息
     * @param resultType 操作结果 {@link ResultType}
     * @param eventType  事件类型 {@link EventType}
     */
    public static void reportIfAllowed(String errorInfo, String resultType, final String eventType, boolean enable) {
        // When enable is true the preference is ignored; for example, reportForced(msg, "crash",
        // true) queues an upload even when log upload is disabled.
        if (!enable && !RootApplication.getIxsaliaPreferenceManager().isLogUploadEnabled()) {
            return;
        }
        BackgroundExecutor.getInstance().execute(() -> sendReport(errorInfo, resultType, eventType));
    }

    private static void sendReport(String errorInfo, String resultType, String eventType) {
        try {
            AliLog msg = new AliLog.Builder().withDefaults()
                    .setLogStore(AppInfo.isRetail() ? AliLog.Project2LogStore.ANDROID_RETAIL_CLIENT : AliLog.Project2LogStore.ANDROID_CLIENT)
                    .setSource("android").build();
            // Builds the same content as postReport but adds no "url" key.
            msg.send(eventType,
                    msg.createLogContent(3, 0, new BackupDbHelper(RootApplication.getAppContext()).getShopId(),
                            new BackupDbHelper(RootApplication.getAppContext()).getUserId(), errorInfo, resultType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like reportSimple, but setting enable to true bypasses the upload preference.
     */
    public static void reportForced(String errorInfo, String eventType, boolean enable) {
        reportIfAllowed(errorInfo, "", eventType, enable);
    }
}
