package app.connectivity;

/**
 * Lets objects receive start, stop and destroy calls through Lifecycle.
 */
public interface LifecycleRegistrar {
	/**
	 * Adds a {@link Lifecycle} listener.
	 */
	void addLifecycleListener(Lifecycle listener);
}
