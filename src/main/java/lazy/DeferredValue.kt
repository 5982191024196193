/*
 * Lazy value that runs its initializer on the first read of value, caches the result and then
 * drops the initializer. Serialization writes the computed value through writeReplace, which reads
 * value and so forces initialization first.
 */
package lazy

import java.io.Serializable

internal class DeferredValue<out T>(initializer: () -> T): Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED

    // 序列化时写出已初始化的值
    private fun writeReplace(): Any = SerializedValue(value)

    override val value: T
        get() {
            if(_value === UNINITIALIZED) {
                _value = initializer!!()
                initializer = null
            }
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED
    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }
}
