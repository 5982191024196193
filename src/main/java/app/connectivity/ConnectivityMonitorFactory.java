package app.connectivity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** A factory class that produces ConnectivityMonitors. */
public class ConnectivityMonitorFactory {

  /**
   * Construct a new ConnectivityMonitor that either listens for Connectivity events if the
   * application has the required permissions or is a no op.
   */
	public ConnectivityMonitor create(
			Context context, ConnectivityMonitor.ConnectivityListener listener) {
		// Without ACCESS_NETWORK_STATE the connectivity state cannot be read. In that case the
		// no-op monitor is returned and the listener is never called.
		boolean hasPermission = context.checkCallingOrSelfPermission(
			Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
		return hasPermission
				? new ReceiverConnectivityMonitor(context, listener)
						: new NoOpConnectivityMonitor();
	}
}
