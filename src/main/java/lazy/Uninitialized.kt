package lazy

/**
 * Marks a DeferredValue whose initializer has not run yet.
 */
internal object UNINITIALIZED
