package app.dialog

/**
 * Single-method callback delivering a true/false outcome.
 */
interface BooleanCallback {
    fun onResult(result: Boolean)
}
