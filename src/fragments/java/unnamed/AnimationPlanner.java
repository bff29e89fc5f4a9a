package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Holds fixed enter and exit specs and bounds. Rendering itself is done entirely by the Renderer
 * built from the config.
 */
public final class AnimationPlanner {

    public final Renderer dispatcher;

    public final Spec enterSpec;
    public final Bounds startBounds;
    public final Bounds endBounds;
    public final Spec exitSpecA;
    public final Spec exitSpecB;
    public final Spec exitSpecC;
    public final Spec exitSpecD;

    public AnimationPlanner(RendererConfig config) {
        dispatcher = new Renderer(config);
        enterSpec = Spec.ENTER;
        startBounds = Bounds.START;
        endBounds = Bounds.END;
        exitSpecA = Spec.EXIT_A;
        exitSpecB = Spec.EXIT_B;
        exitSpecC = Spec.EXIT_C;
        exitSpecD = Spec.EXIT_D;
    }

    public final void render(RenderScope scope,
                             Callback postRenderCallback,
                             Function0 completionHandler) {
        // Both callbacks go straight to the renderer.
        dispatcher.draw(scope, postRenderCallback, completionHandler);
    }
}
