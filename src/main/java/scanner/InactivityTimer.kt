package scanner

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Closes the scan screen when nothing has been scanned for five minutes: start (re)arms the timer,
 * cancel and close disarm it.
 */
class InactivityTimer(private val activity: Activity) {

    private val handler = Handler(Looper.getMainLooper())
    private val finishTask = Runnable { activity.finish() }

    fun start() {
        cancel()
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS)
    }

    fun cancel() {
        handler.removeCallbacks(finishTask)
    }

    fun close() {
        cancel()
    }

    companion object {
        private const val INACTIVITY_DELAY_MS = 5 * 60 * 1000L
    }
}
