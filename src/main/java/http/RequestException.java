package http;

import java.io.IOException;

/**
 * A request that got no usable answer: the connection failed, the server answered with a status
 * outside 2xx, or the body was not the JSON an ApiResponse is read from.
 */
public class RequestException extends IOException {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
