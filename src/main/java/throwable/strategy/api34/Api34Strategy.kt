package throwable.strategy.api34

import throwable.strategy.ThrowableStrategy

/** The strategy of Android 34 and later. */
internal class Api34Strategy : ThrowableStrategy
