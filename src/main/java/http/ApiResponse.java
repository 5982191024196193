package http;

/**
 * One answer of the backend API. message holds the payload when success is true (the "data"
 * member of the answer, as JSON text) and the error text when it is false; code is the answer's
 * "msg_no".
 */
public class ApiResponse {
    private final boolean success;
    private final int code;
    private final String message;

    public ApiResponse(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
