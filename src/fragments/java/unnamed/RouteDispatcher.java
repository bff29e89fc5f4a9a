package unnamed;

public final class RouteDispatcher extends Operation {

    public static final RouteDispatcher DEFAULT_INSTANCE = new RouteDispatcher(0, 2, 1);

    /**
     * A positive effective node index in argument 1 offsets the applier; a missing index or 0
     * leaves it as it is. The error context is wrapped only when one is given.
     */
    @Override
    public final void execute(OperationArgContainer args, Applier applier, SlotWriter slots, RememberManager rememberManager, OperationErrorContext errorContext) {
        IntRef effectiveNodeIndex = (IntRef) args.get(1);
        int offset = effectiveNodeIndex != null ? effectiveNodeIndex.element : 0;

        Applier offsetApplier = offset > 0 ? new OffsetApplier(applier, offset) : applier;
        ((ChangeList) args.get(0)).executeAndFlushAllPendingChanges(offsetApplier, slots, rememberManager,
                errorContext != null ? new CallbackWrapper(26, errorContext, slots) : null);
    }

    public RouteDispatcher(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }
}
