package shared.plugin.session;

/**
 * Told when the server no longer accepts the logged-in account.
 */
public interface SessionCallback {
    void onSessionExpired();
}
