/*
 * Starts suspend blocks through the interceptor in the context in a cancellable way, for a plain
 * block, for an existing continuation, or for a block with a receiver. Each function puts
 * creation, interception and the first resume in one try block. If any of these steps throws,
 * resumeWithException fails the completion with that error and then rethrows it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.internal.resumeCancellableWith

fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    try {
        // The receiver is already a continuation, so nothing is created here. It is only
        // intercepted and then resumed with Unit.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        // onCancellation goes to resumeCancellableWith together with the first resume.
        createCoroutineUnintercepted(receiver, completion)
                .intercepted()
                .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

// Fails the completion and then rethrows, so the caller sees the error as well.
private fun resumeWithException(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}
