/*
 * Declares a one-argument function type whose invoke operator maps P1 to R.
 */
package app.functional

interface Function1<P1, R> : Function<R> {
    operator fun invoke(arg1: P1): R
}
