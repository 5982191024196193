package lazy

import java.io.Serializable

/**
 * What a DeferredValue is written as when serialized: its value, already initialized.
 */
internal class SerializedValue<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
