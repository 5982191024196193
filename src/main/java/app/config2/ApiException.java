/*
 * Checked exception that holds a numeric code and a message alongside the wrapped cause.
 */
package app.config2;

public class ApiException extends Exception {
    public int code;
    public String messages;

    public ApiException(int code, String msg, Throwable cause) {
        super(cause);
        this.code = code;
        this.messages = msg;
    }
}
