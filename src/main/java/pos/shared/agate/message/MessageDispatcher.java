package pos.shared.agate.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the host-status messages pushed to the app (JSON {status, net_status}) to the screens
 * that listen.
 */
public final class MessageDispatcher {

    public interface Listener {
        void onMessage(String json);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
    }

    public static void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Drops every listener. */
    public static void release() {
        listeners.clear();
    }

    public static void dispatch(String json) {
        for (Listener listener : listeners) {
            listener.onMessage(json);
        }
    }
}
