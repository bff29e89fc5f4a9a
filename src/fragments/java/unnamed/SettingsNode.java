/*
 * A delegating node that stores each value passed to onChanged in valueState, and at construction
 * delegates to a SettingsItem wrapping a ValueDelegate built with this node.
 */
package unnamed;

public final class SettingsNode extends DelegatingNode implements HasOwner, Sink {
    public DeleteStore stateHolder;
    public final wc1 valueState;

    public SettingsNode(DeleteStore holder) {
        stateHolder = holder;

        RouteUrlBuilder policy = RouteUrlBuilder.N;
        valueState = new wc1(null, policy);
        ValueDelegate delegate = new ValueDelegate(4, this);
        delegate(new SettingsItem(null, null, delegate));
    }

    @Override
    public final void onChanged(z61 value) {
        valueState.setValue(value);
    }
}
