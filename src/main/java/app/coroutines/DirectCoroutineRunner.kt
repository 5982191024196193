/*
 * Starts suspend blocks directly in the calling thread instead of dispatching them. The owner
 * continuation completes at once when the block returns without suspending. The two start
 * functions differ only in whether a receiver is passed. Both cast the block to its compiled
 * function shape, which takes the continuation as the last argument, and both treat
 * COROUTINE_SUSPENDED as a sign that the block resumes the owner later. runUndispatchedOrReturn
 * works on a scope coroutine and hands the result back to its caller. It moves the coroutine into
 * its completing state and then suspends, throws, or returns the unboxed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    // The block runs with the continuation that probeCoroutineCreated returns, and every later
    // resume goes to that same owner.
    val owner = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        // Runs the block in the caller's thread with the completion's thread context installed.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, owner)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw during the synchronous part fails the owner and then returns, so the exception
        // does not reach the caller.
        owner.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        owner.resumeWith(Result.success(result as T))
    }
}

internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    val owner = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = completion.context
        // Runs the block in the caller's thread with the completion's thread context installed.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(owner)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        owner.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        owner.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> ScopeCoroutine<T>.runUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // An exception becomes a CompletedExceptionally state, so it goes through
        // makeCompletingOnce like a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // makeCompletingOnce returns the coroutine's resulting state. If that state is exceptional,
    // its cause is thrown to the caller. Otherwise the stored value is unboxed and returned.
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller has to suspend until they finish.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return state.unboxState()
}
