package pos.shared.agate.utils.result;

/**
 * The outcome of a request of the table tab: OK with its data, NOT_CONNECTED when the host link
 * is down, FAILED otherwise.
 */
public class RequestResult {
    public static final int OK = 1;
    public static final int FAILED = -2;
    public static final int NOT_CONNECTED = 0;

    public final int code;
    public final String data;

    public RequestResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == OK;
    }
}
