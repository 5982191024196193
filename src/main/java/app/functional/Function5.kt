/*
 * Declares a function type over five parameter types and a result R.
 */
package app.functional

interface Function5<P1, P2, P3, P4, P5, R> : Function<R>
