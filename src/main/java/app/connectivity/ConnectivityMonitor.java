package app.connectivity;

/**
 * Reports connectivity changes to a ConnectivityListener, driven by the Lifecycle callbacks.
 */
public interface ConnectivityMonitor extends Lifecycle {

  /**
   * An interface for listening to connectivity events detected by a {@link ConnectivityMonitor}.
   */
  interface ConnectivityListener {

    /**
     * Called when the connectivity state of the app changes.
     *
     * @param isConnected {@code true} if the device currently has connectivity.
     */
    void onConnectivityChanged(boolean isConnected);
  }
}
