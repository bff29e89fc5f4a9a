/*
 * Suspend lambda of a boolean flag and a completion continuation that sets whether
 * RescheduleReceiver is enabled for the stored context. invoke unboxes the flag, has create build
 * a fresh instance that carries it, then runs that instance's invokeSuspend at once with Unit and
 * returns Unit. invokeSuspend first rethrows any failure in the outcome, then applies the flag
 * through PackageManagerHelper.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import androidx.work.impl.utils.PackageManagerHelper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Turns the RescheduleReceiver component on or off for the given context.
 */
public final class RescheduleReceiverToggle extends SuspendLambdaBase implements Function2 {
    public boolean enabled;
    public final Context context;

    public RescheduleReceiverToggle(Context context, Continuation continuation) {
        // Arity 2 matches Function2: the flag and the completion.
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object enabledFlag, Object continuation) {
        boolean enabled = ((Boolean) enabledFlag).booleanValue();
        Continuation completion = (Continuation) continuation;

        // The flag is stored on a new copy, never on this instance, whose enabled field stays
        // false unless create set it.
        RescheduleReceiverToggle toggle = (RescheduleReceiverToggle) create(completion, Boolean.valueOf(enabled));
        Unit result = Unit.INSTANCE;

        toggle.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Continuation continuation, Object enabledValue) {
        RescheduleReceiverToggle newContinuation = new RescheduleReceiverToggle(context, continuation);
        newContinuation.enabled = (Boolean) enabledValue;
        return newContinuation;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Rethrows if the resumed outcome holds a failure.
        FailureCheckKt.throwOnFailure(outcome);

        PackageManagerHelper.setComponentEnabled(context, RescheduleReceiver.class, enabled);
        return Unit.INSTANCE;
    }
}
