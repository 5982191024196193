package shared.app.core.listener;

/**
 * A fragment that handles the back key before its activity does; true when it did.
 */
public interface BackListener {
    boolean handleBack();
}
