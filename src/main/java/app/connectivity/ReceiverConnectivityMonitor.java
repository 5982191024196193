/*
 * Reports network connectivity changes to a listener by registering a broadcast receiver for
 * connectivity actions while started and removing it when stopped. The last known state is sampled
 * at registration and compared on each broadcast, so the listener hears only real transitions.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ReceiverConnectivityMonitor implements ConnectivityMonitor {

	private final Context appContext;
	private final ConnectivityListener listener;

	private boolean isConnected;
	private boolean isRegistered;

	/**
	 * Each broadcast re-reads connectivity, and a broadcast that leaves the state unchanged, such
	 * as connected to connected, produces no callback.
	 */
	private final BroadcastReceiver receiver =
			new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean wasConnected = isConnected;
			isConnected = isNetworkConnected(context);
			if (wasConnected != isConnected) {
				listener.onConnectivityChanged(isConnected);
			}
		}
	};

	@SuppressWarnings("deprecation")
	public ReceiverConnectivityMonitor(Context context, ConnectivityListener listener) {
		// Registering and unregistering both go through this one application context, so the two
		// calls always pair up.
		this.appContext = context.getApplicationContext();
		this.listener = listener;
	}

	private void register() {
		if (isRegistered) {
			return;
		}
		
		// Sampled before registering so the first broadcast is compared against the current state
		// rather than the default false.
		isConnected = isNetworkConnected(appContext);
		appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		isRegistered = true;
	}

	private void unregister() {
		if (!isRegistered) {
			return;
		}

		appContext.unregisterReceiver(receiver);
		isRegistered = false;
	}

	@Override
	public void onStart() {
		register();
	}

	@Override
	public void onStop() {
		unregister();
	}

	@Override
	public void onDestroy() {
		// Do nothing.
	}

	private boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, reported as null, counts as disconnected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
