/*
 * Declares a function type over eleven parameter types and a result R.
 */
package app.functional

interface Function11<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> : Function<R>
