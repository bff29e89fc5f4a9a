/*
 * Runs one of two actions against a ClickableNode. Kind 0 re-reads LocalIndication from the node's
 * composition locals and stores it as the node's indication factory; if the factory differs from
 * the stored one, it drops the delegated indication node and re-initializes it. Any other kind
 * invokes the node's onClick and returns true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentSlotAction implements Function0<Object> {
    public final int kind;
    public final ClickableNode node;

    public ContentSlotAction(ClickableNode node, int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        ClickableNode clickableNode = this.node;
        switch (this.kind) {
            case 0:
                Object provided = NodeLocals.currentValueOf(clickableNode, androidx.compose.foundation.IndicationKt.getLocalIndication());
                // Any provided value that is not an IndicationNodeFactory is passed to
                // Failures.fail, with the offending value appended to the message.
                if (!(provided instanceof IndicationNodeFactory)) {
                    Failures.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. You can also use ComposeFoundationFlags.isNonComposedClickableEnabled to temporarily opt-out; note that this flag will be removed in a future release and is only intended to be a temporary migration aid. The Indication instance provided here was: "
                            + provided);
                }
                IndicationNodeFactory indication = (IndicationNodeFactory) provided;
                IndicationNodeFactory previous = clickableNode.indicationNodeFactory;
                // The new factory is stored before the comparison, so it is kept even when no
                // rebuild follows; a null previous factory never triggers a rebuild.
                clickableNode.indicationNodeFactory = indication;
                // Rebuild the indication node only when the factory actually changed
                if (previous != null && !Equality.areEqual(indication, previous)) {
                    NodeDelegate delegate = clickableNode.indicationNode;
                    // If no node exists and creation is lazy, nothing is rebuilt here. Otherwise
                    // an existing delegate is undelegated, the field is cleared, and
                    // initializeIndicationAndInteractionSourceIfNeeded is called.
                    if (delegate != null || !clickableNode.lazilyCreateIndication) {
                        if (delegate != null) {
                            clickableNode.undelegate(delegate);
                        }
                        clickableNode.indicationNode = null;
                        clickableNode.initializeIndicationAndInteractionSourceIfNeeded();
                    }
                }
                return Unit.INSTANCE;
            default:
                clickableNode.onClick.invoke();
                // The click kind returns Boolean.TRUE rather than Unit.
                return Boolean.TRUE;
        }
    }
}
