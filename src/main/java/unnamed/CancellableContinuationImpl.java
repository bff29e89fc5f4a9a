/*
 * Wraps a kotlinx.coroutines CancellableContinuationImpl built from the given delegate and resume
 * mode, and forwards every CancellableContinuation call to it unchanged. Suspension, resumption
 * and cancellation therefore follow the library's rules. The one addition is
 * resumeWith(ResultFailure), which turns the holder's exception into a Kotlin Result failure
 * before resuming. Callers use it in the order suspendCancellableCoroutine does:
 * initCancellability, then the suspending block, then getResult.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Facade of kotlinx.coroutines' CancellableContinuationImpl (what suspendCancellableCoroutine
 * builds): every call hands on to a real one made with (delegate, resumeMode); a ResultFailure
 * resumes it with that failure.
 */
public final class CancellableContinuationImpl<T> implements CancellableContinuation<T> {
    private final kotlinx.coroutines.CancellableContinuationImpl<T> impl;

    public CancellableContinuationImpl(int resumeMode, Continuation<? super T> delegate) {
        // The library constructor takes the delegate first, so the two arguments swap order here.
        impl = new kotlinx.coroutines.CancellableContinuationImpl<>(delegate, resumeMode);
    }

    public Object getResult() {
        // Returns COROUTINE_SUSPENDED until a result arrives; after a resume it returns the value,
        // or throws the exception.
        return impl.getResult();
    }

    public void resumeWith(ResultFailure failure) {
        // createFailure wraps the exception in Result's failure form, so the delegate sees it
        // thrown when it resumes.
        impl.resumeWith(ResultKt.createFailure(failure.exception));
    }

    @Override
    public CoroutineContext getContext() {
        return impl.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        impl.resumeWith(result);
    }

    @Override
    public boolean isActive() {
        return impl.isActive();
    }

    @Override
    public boolean isCompleted() {
        return impl.isCompleted();
    }

    @Override
    public boolean isCancelled() {
        return impl.isCancelled();
    }

    @Override
    public Object tryResume(T value, Object idempotent) {
        // Returns a token only when this call wins the resume, and null if the continuation is
        // already resumed or cancelled; the token then goes to completeResume.
        return impl.tryResume(value, idempotent);
    }

    @Override
    public Object tryResume(T value, Object idempotent, Function1<? super Throwable, Unit> onCancellation) {
        return impl.tryResume(value, idempotent, onCancellation);
    }

    @Override
    public Object tryResumeWithException(Throwable exception) {
        return impl.tryResumeWithException(exception);
    }

    @Override
    public void completeResume(Object token) {
        impl.completeResume(token);
    }

    @Override
    public void initCancellability() {
        impl.initCancellability();
    }

    @Override
    public boolean cancel(Throwable cause) {
        // Returns false if the continuation has already completed or been cancelled.
        return impl.cancel(cause);
    }

    @Override
    public void invokeOnCancellation(Function1<? super Throwable, Unit> handler) {
        impl.invokeOnCancellation(handler);
    }

    @Override
    public void resumeUndispatched(CoroutineDispatcher dispatcher, T value) {
        impl.resumeUndispatched(dispatcher, value);
    }

    @Override
    public void resumeUndispatchedWithException(CoroutineDispatcher dispatcher, Throwable exception) {
        impl.resumeUndispatchedWithException(dispatcher, exception);
    }

    @Override
    public void resume(T value, Function1<? super Throwable, Unit> onCancellation) {
        impl.resume(value, onCancellation);
    }
}
