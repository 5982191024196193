package throwable.strategy

/**
 * What a suppressor's createStrategy gives: the platform's own strategy where the platform is new
 * enough, otherwise the default one. Its callers use no member of it.
 */
interface ThrowableStrategy
