/*
 * Single-method callback that hands a true or false result back to its caller.
 */
package app.dialog

fun interface BooleanCallback {
    fun onResult(result: Boolean)
}
