/*
 * Chooses Api34Strategy when the platform reports API 34 or above, and otherwise uses the parent's
 * strategy. It inherits the Android suppression behaviour unchanged.
 */
package throwable.api34

import throwable.android.AndroidThrowableSuppressor
import throwable.strategy.ThrowableStrategy
import throwable.strategy.api34.Api34Strategy

internal open class Api34ThrowableSuppressor : AndroidThrowableSuppressor() {
    /**
     * A null SDK level passes this check, so Api34Strategy is chosen when the level cannot be
     * read.
     */
    private fun isApiAtLeast(version: Int): Boolean =
        Api34SdkVersion.sdkInt == null || Api34SdkVersion.sdkInt >= version

    override fun createStrategy(): ThrowableStrategy = when {
        isApiAtLeast(34) -> Api34Strategy()
        else -> super.createStrategy()
    }

    private object Api34SdkVersion {
        /**
         * Read once on first access. Any reflection failure or non-positive value leaves this
         * null.
         */
        val sdkInt: Int? = runCatching {
            val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            val value = sdkIntField.get(null) as? Int
            value?.takeIf { it > 0 }
        }.getOrNull()
    }
}
