/*
 * Declares a function type over six parameter types and a result R.
 */
package app.functional

interface Function6<P1, P2, P3, P4, P5, P6, R> : Function<R>
