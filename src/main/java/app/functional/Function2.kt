/*
 * Declares a two-argument function type whose invoke operator maps P1, P2 to R.
 */
package app.functional

interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
