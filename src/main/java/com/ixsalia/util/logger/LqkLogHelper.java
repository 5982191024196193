/*
 * Uploads log records to an AliLog log store in the background. Every log overload ends in one of
 * two methods. When log upload is enabled in the app preferences, or a string call is forced,
 * these schedule work on the RxJava io scheduler: build an AliLog for the retail or standard
 * client store, fill content with the shop and user ids, the event and the result, and send it
 * under a topic. The enums supply the topic and result strings; the methods are static and need no
 * instance.
 */
package com.ixsalia.util.logger;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.Map;

public class LqkLogHelper {
    private static final String TAG = "LqkLogHelper";
    /**
     * Created lazily by getInstance under a lock on the class; the double null check skips the
     * lock once the instance exists.
     */
    private static LqkLogHelper instance = null;

    // project
    private enum LogProjectType {
        SYNC("sync"),
        MEMBER("member"),
        TABLEORDER("tableorder");

        private String type;

        LogProjectType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    /**
     * A member's getValue is the topic string passed to send, e.g. NETWORK sends under network.
     */
    public enum LogTopicType {
        SINGLETON("singleton"),    //单例
        TAKE_OUT("take_out"),    //外卖
        CRASH("crash"),    //崩溃
        MANUALSYNC("manualSync"),
        REALTIMESYNC("realtimeSync"),
        LOGOUT("logout"),
        LOGIN("login"),
        DOWNLOADTRANSACTION("downloadTransaction"),
        MEMBER("onlineMember"),
        TABLEORDER("tableorder"),
        NETWORK("network"),
        BLOCK("block"), //卡顿
        PROMOTION("promotion");

        private String type;

        LogTopicType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    /**
     * getValue is what fills the result field of the content.
     */
    public enum LogResultType {
        FAILED("failed"),
        EXCEPTION("exception"),
        UNKNOWN("unknown");

        private String type;

        LogResultType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    private LqkLogHelper() {
    }

    public static LqkLogHelper getInstance() {
        if (instance == null) {
            synchronized (LqkLogHelper.class) {
                if (instance == null) {
                    instance = new LqkLogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the string path: the topic value becomes the logStoreName_Topic_No argument, no url is
     * added and upload is not forced.
     */
    public static void log(ErrorInfo logEvent, LogResultType logResultType, LogTopicType logTopicType) {
        log(logEvent.toString(), logResultType.getValue(), logTopicType.getValue());
    }

    /**
     * Unlike the other overloads, this one cannot be forced, and it adds a url entry to the
     * content after createLogContent builds it.
     */
    public static void log(ErrorInfo logEvent, LogResultType logResultType, LogTopicType logTopicType, String url){
        if(RootApplication.getIxsaliaPreferenceManager().isLogUploadEnabled()){
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                try {
                    AliLog log = new AliLog.Builder().withDefaults().setLogStore(com.ixsalia.basic.AppInfo.isRetail() ? AliLog.Project2LogStore.ANDROID_RETAIL_CLIENT : AliLog.Project2LogStore.ANDROID_CLIENT).setSource("android").build();
                    // Shop and user ids are read when the task runs on the io thread, not when log
                    // is called, so a change made in between is what gets sent.
                    Map<String, String> content = log.createLogContent(3, 0, new IxsaliaPreferenceManager(RootApplication.getApplication()).getShopId(), new IxsaliaPreferenceManager(RootApplication.getApplication()).getUserId(), logEvent.toString(), logResultType.getValue());
                    content.put("url", url);
                    log.send(logTopicType.getValue(), content);
                } catch (Exception e) {
                    // Any exception while building or sending is printed and dropped; callers
                    // never learn of it, since log has already returned.
                    e.printStackTrace();
                }
            });
        }
    }

    public static void log(String event, String result, LogTopicType logTopicType) {
        log(event, result, logTopicType.getValue());
    }

    /**
     * @param event                 事件名称
     * @param logStoreName_Topic_No 日志库_Topic_No
     */
    public static void log(String event, String logStoreName_Topic_No) {
        // Sends an empty result string and respects the upload preference.
        log(event, "", logStoreName_Topic_No, false);
    }

    public static void log(String event, String logStoreName_Topic_No, boolean isforce) {
        log(event, "", logStoreName_Topic_No, isforce);
    }

    /**
     * @param event                 事件名称
     * @param result                执行结果
     * @param logStoreName_Topic_No 日志库_Topic_No
     */
    public static void log(String event, String result, String logStoreName_Topic_No) {
        log(event, result, logStoreName_Topic_No, false);
    }

    /**
     * isforce sends even when upload is disabled; the preference is read on the calling thread at
     * call time, while all building and sending happen later on the io scheduler.
     */
    public static void log(String event, String result, String logStoreName_Topic_No, boolean isforce) {
        if (isforce || RootApplication.getIxsaliaPreferenceManager().isLogUploadEnabled())
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                try {
                    AliLog log = new AliLog.Builder().withDefaults().setLogStore(com.ixsalia.basic.AppInfo.isRetail() ? AliLog.Project2LogStore.ANDROID_RETAIL_CLIENT : AliLog.Project2LogStore.ANDROID_CLIENT).setSource("android").build();
                    Map<String, String> content = log.createLogContent(3, 0, new IxsaliaPreferenceManager(RootApplication.getApplication()).getShopId(), new IxsaliaPreferenceManager(RootApplication.getApplication()).getUserId(), event, result);
                    log.send(logStoreName_Topic_No, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    }


}
