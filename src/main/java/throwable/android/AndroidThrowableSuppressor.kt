/*
 * Attaches suppressed exceptions through Throwable.addSuppressed on API 19 and above. Below that,
 * it falls back to the reflective call in the parent class.
 */
package throwable.android

import throwable.ThrowableSuppressor

internal open class AndroidThrowableSuppressor : ThrowableSuppressor() {
    /**
     * An unknown SDK level, such as off Android or after a failed read, counts as new enough.
     */
    private fun isApiAtLeast(version: Int): Boolean = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= version

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            isApiAtLeast(19) -> cause.addSuppressed(exception)
            else -> super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        val sdkInt: Int? = runCatching {
            val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            val value = sdkIntField.get(null) as? Int
            // Values that are not an Int, or are zero or below, become null.
            value?.takeIf { it > 0 }
        }.getOrNull()
    }
}
