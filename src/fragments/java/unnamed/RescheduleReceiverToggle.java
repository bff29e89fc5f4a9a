package unnamed;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

/**
 * Turns the RescheduleReceiver component on or off for the given context.
 */
public final class RescheduleReceiverToggle extends SuspendLambdaBase implements BinaryFunction {
    public boolean enabled;
    public final Context context;

    public RescheduleReceiverToggle(Context context, SuspendContinuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object enabledFlag, Object continuation) {
        boolean enabled = ((Boolean) enabledFlag).booleanValue();
        SuspendContinuation completion = (SuspendContinuation) continuation;

        RescheduleReceiverToggle toggle = (RescheduleReceiverToggle) create(completion, Boolean.valueOf(enabled));
        Unit result = Unit.INSTANCE;

        toggle.invokeSuspend(result);
        return result;
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object enabledValue) {
        RescheduleReceiverToggle newContinuation = new RescheduleReceiverToggle(context, continuation);
        newContinuation.enabled = (Boolean) enabledValue;
        return newContinuation;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Rethrows if the resumed outcome holds a failure.
        FailureCheckKt.throwOnFailure(outcome);

        boolean desiredState = enabled;
        Context ctx = context;

        Class targetClass = RescheduleReceiver.class;
        ComponentUtils.setEnabled(ctx, targetClass, desiredState);
        return Unit.INSTANCE;
    }
}
