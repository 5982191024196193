/*
 * Holds process-wide settings as mutable static fields, with the server host and IP copied from
 * ApiUrls when the class is first loaded.
 */
package app.config;

import app.net.ApiUrls;

public class AppConfig {
	public static String fileSuffix = ".lq";

    public static String uploadTag = "upload";

    /**
     * The array reference is final, but its elements can still be reassigned.
     */
    public static final String[] syncTables = new String[]{"t_role", "t_string",
            "t_window_access", "t_user"};

    public static String shareMessageAction = "SHARE_MESSAGE";

    public static String conditionAction = "SCONDITION";

    public static String encryptTag = "storeapp_encrypt";

    public static String serverHost = ApiUrls.serverHost;

    public static String serverIpAddress = ApiUrls.serverIp;

    /**
     * Built once at class initialization from serverHost, so assigning serverHost later leaves
     * both URLs pointing at the old host.
     */
    public static String uploadUrl = "http://" + serverHost+ "/fileHttpSender.php";
    public static String backupUrl = "http://" + serverHost+ "/fileHttpBackup.php";

    public static boolean enabled = false;

    public static String debugTag = "debug";

    public static String serverIp ;

    public static int port = 12345;

    public static String uploadDbName = "storeapp_upload.db";

    public static String tempPath = "";

    public static String tempName = "";

    public static String apkName = "storeapp.apk";

    public static String downloadTag = "download";

    static {
        // Static initializers run in textual order, so serverIpAddress is already set when this
        // block copies it.
        serverIp = serverIpAddress;
    }
}
