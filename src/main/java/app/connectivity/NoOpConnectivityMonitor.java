package app.connectivity;

/**
 * Returned when network-state permission is missing, so no listener is called.
 */
class NoOpConnectivityMonitor implements ConnectivityMonitor {
	@Override
	public void onStart() {
		// Do nothing.
	}

	@Override
	public void onStop() {
		// Do nothing.
	}

	@Override
	public void onDestroy() {
		// Do nothing.
	}
}
