/*
 * Holds the numeric code, title and message that a repair task shows and reports.
 */
package repair;

public abstract class RepairInfo {
    public int code;
    public String title;
    public String message;

    public RepairInfo(int code, String title, String message) {
        this.code = code;
        this.title = title;
        this.message = message;
    }
}
