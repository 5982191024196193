/*
 * Declares a function type over seven parameter types and a result R.
 */
package app.functional

interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
