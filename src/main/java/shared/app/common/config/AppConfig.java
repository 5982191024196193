package shared.app.common.config;

/**
 * What the report pages share: the logged-in account (userNo is its phone), the business day's
 * start (hour and minute), the range the reports show and their filters (a pay type code, or
 * "nAccountID_id" for a custom account, "" for all; an employee's user id, 0 for all).
 */
public final class AppConfig {

    public static String userNo = "";
    public static String shopId = "";
    public static String userId = "";

    public static String[] dayStartTime = {"0", "0"};

    public static long reportStartTime;
    public static long reportEndTime;

    public static String selectedPayType = "";
    public static long selectedEmployeeId = 0;

    private AppConfig() {
    }
}
