/*
 * Callbacks a component receives as its owner starts, stops and is destroyed.
 */
package app.connectivity;

public interface Lifecycle {
	void onStart();

	void onStop();

	void onDestroy();
}
