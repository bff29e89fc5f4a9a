/*
 * Builds the inner content of a text field as a composable lambda. It derives a modifier limited
 * by minimum height and line count from the layout state and style. It then picks the text offset
 * the scroller should keep in view by comparing the current selection with the one stored on the
 * scroller position, and chooses a vertical or horizontal scroll modifier from the scroller's
 * orientation. That modifier is chained with the cursor, draw, positioned and magnifier modifiers
 * and the bring-into-view requester. The chain goes to LayoutBox.render with a remembered lambda
 * wrapping FieldInnerContent. The scroller position's previousSelection is shared state that each
 * executed pass overwrites.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeLazyContent implements TwoArgFunction {
    public final TextFieldLayoutState layoutState;
    public final FieldTextStyle textStyle;
    public final int minLines;
    public final int maxLines;
    public final ScrollerPosition scrollerPosition;
    public final FieldValue value;
    public final VisualTransform visualTransform;
    public final UiModifier cursorModifier;
    public final UiModifier drawModifier;
    public final UiModifier onPositionedModifier;
    public final UiModifier magnifierModifier;
    public final ViewRequester bringIntoViewRequester;
    public final SelectionManager selectionManager;
    public final boolean enabled;
    public final OneArgFunction onLayout;
    public final InputOptions inputOptions;
    public final DensityScope density;

    public ComposeLazyContent(TextFieldLayoutState layoutState, FieldTextStyle textStyle, int minLines, int maxLines, ScrollerPosition scrollerPosition, FieldValue value, VisualTransform visualTransform, UiModifier cursorModifier, UiModifier drawModifier, UiModifier onPositionedModifier, UiModifier magnifierModifier, ViewRequester bringIntoViewRequester, SelectionManager selectionManager, boolean enabled, OneArgFunction onLayout, InputOptions inputOptions, DensityScope density) {
        this.layoutState = layoutState;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.scrollerPosition = scrollerPosition;
        this.value = value;
        this.visualTransform = visualTransform;
        this.cursorModifier = cursorModifier;
        this.drawModifier = drawModifier;
        this.onPositionedModifier = onPositionedModifier;
        this.magnifierModifier = magnifierModifier;
        this.bringIntoViewRequester = bringIntoViewRequester;
        this.selectionManager = selectionManager;
        this.enabled = enabled;
        this.onLayout = onLayout;
        this.inputOptions = inputOptions;
        this.density = density;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposerState composerState = (ComposerState) composer;
        int changedFlags = ((Number) changed).intValue();
        // The second argument is false only when the low two bits of changed equal 2 (for example
        // changed = 6 gives 6 & 3 = 2). When shouldExecute returns false, the else branch calls
        // skipToGroupEnd instead of rebuilding anything.
        if (composerState.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            TextFieldLayoutState state = this.layoutState;
            // The minimum height comes from the layout state's minSizeState, so a change there
            // changes the height bound on the next executed pass.
            float minSize = ((DpValue) state.minSizeState.getValue()).value;
            UiModifier sizedModifier = ComposeFacadesKt.heightInOf(EmptyModifier.INSTANCE, minSize, Float.NaN);
            int minLines = this.minLines;
            int maxLines = this.maxLines;
            FieldTextStyle textStyle = this.textStyle;
            LineLimits lineLimits = new LineLimits(minLines, maxLines, textStyle);
            UiModifier limitedModifier = sizedModifier.then(new LineLimitsElement(lineLimits));
            FieldValue fieldValue = this.value;
            long selection = fieldValue.selection;
            boolean stateChanged = composerState.changed(state);
            Object remembered = composerState.rememberedValue();
            // The text layout provider is cached in the composer's slot. It is recreated only when
            // the layout state instance changed or the slot still holds EmptySlot.MARKER, so later
            // passes reuse the same Function0.
            if (stateChanged || remembered == EmptySlot.MARKER) {
                remembered = new TaskRunner(9, state);
                composerState.updateRememberedValue(remembered);
            }
            Function0 textLayoutResultProvider = (Function0) remembered;
            ScrollerPosition position = this.scrollerPosition;
            ScrollAxis axis = (ScrollAxis) position.orientationState.getValue();
            // Follow the selection edge that moved since the previous pass
            int cursorOffset = (int) (selection >> 32);
            long previousSelection = position.previousSelection;
            // The selection packs the start in the high 32 bits and the end in the low 32.
            // Example: with previous (3,3) and current (3,7) the start matches, so offset 7 is
            // used. With previous and current both (3,7), both edges match and
            // TextRanges.min(selection) is used.
            if (cursorOffset == (int) (previousSelection >> 32)) {
                cursorOffset = (int) (selection & 0xffffffffL);
                if (cursorOffset == (int) (0xffffffffL & previousSelection)) {
                    cursorOffset = TextRanges.min(selection);
                }
            }
            // Stored before the scroll modifier is built, so the next pass compares against this
            // selection; it is written on every executed pass, even when nothing moved.
            position.previousSelection = selection;
            StyledText text = fieldValue.text;
            TransformedText transformed = TransformationHelper.transform(this.visualTransform, text);
            int ordinal = axis.ordinal();
            UiModifier scrollModifier;
            // Ordinal 0 selects the vertical modifier and 1 the horizontal one; any other ordinal
            // reaches Logger.throwNoBranchMatched and the null return after it.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Logger.throwNoBranchMatched();
                    return null;
                }
                scrollModifier = new HorizontalScrollModifier(position, cursorOffset, transformed, textLayoutResultProvider);
            } else {
                scrollModifier = new VerticalScrollModifier(position, cursorOffset, transformed, textLayoutResultProvider);
            }
            // Chain order: height and line limits, Equality.decorate, scroll, cursor, draw, then
            // the textStyle-based ModifierLambda through CharUtils.applyWith, then positioned and
            // magnifier, with the bring-into-view requester applied last.
            UiModifier fieldModifier = androidx.compose.foundation.relocation.BringIntoViewRequesterKt.bringIntoViewRequester(
                    CharUtils.applyWith(Equality.decorate(limitedModifier).then(scrollModifier).then(this.cursorModifier).then(this.drawModifier), new ModifierLambda(6, textStyle))
                            .then(this.onPositionedModifier)
                            .then(this.magnifierModifier),
                    this.bringIntoViewRequester);
            DensityScope density = this.density;
            SelectionManager selectionManager = this.selectionManager;
            boolean enabled = this.enabled;
            OneArgFunction onLayout = this.onLayout;
            InputOptions inputOptions = this.inputOptions;
            // The inner lambda is remembered through the composer under a fixed key and receives
            // the selection manager, layout state, enabled flag, onLayout callback, value, input
            // options, density and maxLines.
            LayoutBox.render(fieldModifier, ComposableLambdas.rememberComposableLambda(1412697320, new FieldInnerContent(selectionManager, state, enabled, onLayout, fieldValue, inputOptions, density, maxLines), composerState), composerState, 48);
        } else {
            composerState.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
