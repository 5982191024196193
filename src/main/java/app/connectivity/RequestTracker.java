package app.connectivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

public class RequestTracker 
{
	/**
	 * Weak keys let an otherwise unreferenced request drop out without removeRequest;
	 * pendingRequests holds strong references.
	 */
	private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
	private final List<Request> pendingRequests = new ArrayList<Request>();
	private boolean isPaused;
	
	/**
	 * Starts tracking the given request.
	 */
	public void runRequest(Request request) 
	{
		requests.add(request);
		if (!isPaused) {
			request.begin();
		} else {
			pendingRequests.add(request);
		}
	}

	public void removeRequest(Request request) {
		requests.remove(request);
		pendingRequests.remove(request);
	}

	/**
	 * Clears all tracked requests and drops the pending ones.
	 */
	public void clearRequests() {
		// A snapshot keeps the loop valid if a callback changes the set.
		for (Request request : Util.getSnapshot(requests)) {
			request.clear();
		}
		pendingRequests.clear();
	}

	/**
	 * Stops any in progress requests.
	 */
	public void pauseRequests() {
		isPaused = true;
		// Only running requests are paused and queued; requests not yet started are left alone.
		for (Request request : Util.getSnapshot(requests)) {
			if (request.isRunning()) {
				request.pause();
				pendingRequests.add(request);
			}
		}
	}

	/**
	 * Pauses any not yet completed or cancelled requests and starts them again,
	 * or queues them while paused.
	 */
	public void restartRequests() {
		// Restarts each unfinished request, or leaves it paused and queued while the tracker is
		// paused.
		for (Request request : Util.getSnapshot(requests)) {
			if (!request.isComplete() && !request.isCleared()) {
				request.pause();
				if (!isPaused) {
					request.begin();
				} else {
					pendingRequests.add(request);
				}
			}
		}
	}

	/**
	 * Starts any not yet completed or cancelled requests.
	 */
	public void resumeRequests() {
		// Which requests start is decided from the tracked set, not from pendingRequests, which is
		// simply emptied.
		isPaused = false;
		for (Request request : Util.getSnapshot(requests)) {
			if (!request.isComplete()
					&& !request.isCleared()
					&& !request.isRunning()) {
				request.begin();
			}
		}
		pendingRequests.clear();
	}

}
