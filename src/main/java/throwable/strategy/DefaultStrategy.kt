package throwable.strategy

/** The strategy of platforms without one of their own. */
internal class DefaultStrategy : ThrowableStrategy
