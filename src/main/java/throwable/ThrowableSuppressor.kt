/*
 * Attaches suppressed exceptions and supplies the default ThrowableStrategy. Subclasses override
 * either step. The reflective Throwable lookup runs once, the first time SuppressedMethods is
 * used.
 */
package throwable

import java.lang.reflect.Method
import throwable.strategy.DefaultStrategy
import throwable.strategy.ThrowableStrategy

internal open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching addSuppressed method was found, this call does nothing.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }
    open fun createStrategy(): ThrowableStrategy = DefaultStrategy()

    private object SuppressedMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                // Only the overload whose last parameter is a Throwable is used.
                it.name == "addSuppressed" && it.parameterTypes.lastOrNull() == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
