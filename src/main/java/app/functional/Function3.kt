/*
 * Declares a three-argument function type whose invoke operator returns R from P1 to P3.
 */
package app.functional

interface Function3<P1, P2, P3, R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
