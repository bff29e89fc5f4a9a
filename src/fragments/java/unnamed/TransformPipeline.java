/*
 * Holds the settings for one transformation; render copies a list, puts an EmptyItem at its front,
 * passes it to the engine from context.d and hands the engine's result to consumer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TransformPipeline {

    public final ExecutionHost context;
    public final ResourceTracker source;
    public final Dispatcher dispatcher;
    public final SourceType result;
    public final boolean flagA;
    public final boolean flagB;
    public final SpecType spec;
    public final MapperType mapper;
    public final SinkType sink;
    public final IntegerHolder holder;
    public final Callback consumer;
    public final int limit;

    public TransformPipeline(ExecutionHost context, ResourceTracker source, SourceType result,
                             boolean flagA, boolean flagB, SpecType spec,
                             MapperType mapper, SinkType sink, IntegerHolder holder,
                             Callback consumer, int limit) {
        // The dispatcher is not a constructor parameter, so every instance takes the same rz0.c
        // value.
        Dispatcher dispatcher = rz0.c;

        this.context = context;
        this.source = source;
        this.result = result;
        this.flagA = flagA;
        this.flagB = flagB;
        this.spec = spec;
        this.mapper = mapper;
        this.sink = sink;
        this.holder = holder;
        this.dispatcher = dispatcher;
        this.consumer = consumer;
        this.limit = limit;
    }

    public final void render(List list) {
        Engine engine = this.context.d;

        // The list gets an empty item at its start
        ArrayList items = new ArrayList<>(list);
        items.add(0, new EmptyItem());

        // The result goes straight to consumer on the calling thread, because render itself does
        // not use dispatcher.
        SourceType group = engine.i(items);
        this.consumer.invoke(group);
    }
}
