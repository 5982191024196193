package app.network;

/**
 * Switches for the requests HttpUtil builds.
 */
public class ApiConfig {

    /**
     * Whether each request carries the server's debug parameter; off unless a debug session sets it.
     */
    public static boolean debugEnabled = false;

    /**
     * The value sent in the debug parameter.
     */
    public static String debugValue() {
        return "1";
    }
}
