/*
 * Measures and arranges a scaffold: the top bar, snackbar, floating action button, bottom bar and
 * main content are each subcomposed into their own slot and measured in that order. FAB and
 * snackbar positions are derived from the sizes of the other slots and from the content window
 * insets. The padding the main content should respect is published through insetsState before the
 * main content is composed. All measured pieces and offsets then go into a ScaffoldContent, which
 * the final layout call uses to place them in a box of the maximum width and height.
 */
package unnamed;

public final class ScaffoldMeasurePolicy implements Function2 {
    public final WindowInsets contentWindowInsets;
    public final Function2 topBarSlot;
    public final Function2 snackbarSlot;
    public final Function2 fabSlot;
    public final int fabPosition;
    public final Function2 bottomBarSlot;
    public final ScaffoldInsetsState insetsState;
    public final Function2 mainContentSlot;

    public ScaffoldMeasurePolicy(WindowInsets contentWindowInsets, Function2 topBarSlot, Function2 snackbarSlot, Function2 fabSlot, int fabPosition, Function2 bottomBarSlot, ScaffoldInsetsState insetsState, Function2 mainContentSlot) {
        this.contentWindowInsets = contentWindowInsets;
        this.topBarSlot = topBarSlot;
        this.snackbarSlot = snackbarSlot;
        this.fabSlot = fabSlot;
        this.fabPosition = fabPosition;
        this.bottomBarSlot = bottomBarSlot;
        this.insetsState = insetsState;
        this.mainContentSlot = mainContentSlot;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        MeasureScope measureScope = (MeasureScope) receiver;
        Constraints constraints = (Constraints) argument;
        int maxWidth = Constraints.getMaxWidth(constraints.value);
        int maxHeight = Constraints.getMaxHeight(constraints.value);
        // Derived from the incoming constraints; the top bar, bottom bar and main content are
        // measured with it unchanged.
        long looseConstraints = Constraints.copy(constraints.value, 0, 0, 0, 0, 10);
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        WindowInsets insets = this.contentWindowInsets;
        int left = insets.getLeft(measureScope, layoutDirection);
        int right = insets.getRight(measureScope, measureScope.getLayoutDirection());
        int bottom = insets.getBottom(measureScope);
        Placeable topBar = ((Measurable) CollectionUtils.first(measureScope.subcompose(this.topBarSlot, ScaffoldLayoutContent.TopBar))).measure(looseConstraints);
        Measurable snackbarMeasurable = (Measurable) CollectionUtils.first(measureScope.subcompose(this.snackbarSlot, ScaffoldLayoutContent.Snackbar));
        // Both values are negative, so the offset shrinks the snackbar and FAB constraints by the
        // side insets and the bottom inset; with left 0, right 0 and bottom 48, the available
        // height drops by 48.
        int horizontalInset = -left - right;
        int verticalInset = -bottom;
        Placeable snackbar = snackbarMeasurable.measure(ConstraintsOps.offset(horizontalInset, verticalInset, looseConstraints));
        Placeable fab = ((Measurable) CollectionUtils.first(measureScope.subcompose(this.fabSlot, ScaffoldLayoutContent.Fab))).measure(ConstraintsOps.offset(horizontalInset, verticalInset, looseConstraints));
        int fabWidth = fab.width;
        int position = this.fabPosition;
        Bounds fabBounds;
        // A FAB that measures 0 by 0 counts as absent: it gets no bounds here and, further down,
        // no FAB offset.
        if (fabWidth == 0 && fab.height == 0) {
            fabBounds = null;
        } else {
            int fabHeight = fab.height;
            LayoutDirection ltr = LayoutDirection.Ltr;
            int padding;
            int fabLeft;
            // 0 places the FAB at the start, 2 and 3 at the end, anything else centers it
            if (position == 0) {
                if (measureScope.getLayoutDirection() != ltr) {
                    fabLeft = maxWidth - measureScope.roundToPx(16.0f) - fabWidth - right;
                } else {
                    padding = measureScope.roundToPx(16.0f);
                    fabLeft = padding + left;
                }
            } else if (position != 2 && position != 3) {
                // Centers the FAB between the side insets: maxWidth 1000, fabWidth 56 and left and
                // right of 0 give (1000 - 56) / 2 = 472.
                fabLeft = (maxWidth - fabWidth + left - right) / 2;
            } else if (measureScope.getLayoutDirection() == ltr) {
                // With 16 dp rounding to 32 px, maxWidth 1000 and fabWidth 56 give 1000 - 32 - 56
                // = 912 in a left-to-right layout.
                fabLeft = maxWidth - measureScope.roundToPx(16.0f) - fabWidth - right;
            } else {
                padding = measureScope.roundToPx(16.0f);
                fabLeft = padding + left;
            }
            // Bounds keeps the FAB's left edge and its height; the vertical offset is computed
            // separately below.
            fabBounds = new Bounds(fabLeft, fabHeight);
        }
        Placeable bottomBar = ((Measurable) CollectionUtils.first(measureScope.subcompose(this.bottomBarSlot, ScaffoldLayoutContent.BottomBar))).measure(looseConstraints);
        boolean bottomBarEmpty = bottomBar.width == 0 && bottomBar.height == 0;
        Integer fabOffset;
        if (fabBounds != null) {
            int boundsHeight = fabBounds.height;
            int offset;
            int extra;
            // Position 3 keeps the FAB above the insets rather than above the bottom bar
            if (!bottomBarEmpty && position != 3) {
                offset = bottomBar.height + boundsHeight;
                extra = measureScope.roundToPx(16.0f);
            } else {
                offset = measureScope.roundToPx(16.0f) + boundsHeight;
                extra = insets.getBottom(measureScope);
            }
            // Distance from the bottom edge up to the FAB's top: a bottom bar of 80, a FAB of 56
            // and 16 dp as 32 px give 168.
            fabOffset = extra + offset;
        } else {
            fabOffset = null;
        }
        int snackbarHeight = snackbar.height;
        int snackbarOffset;
        // A zero-height snackbar gets offset 0. Otherwise it stacks above the FAB if there is one,
        // else above the bottom bar, else above the bottom inset; a snackbar of 48 over a FAB
        // offset of 168 gives 216.
        if (snackbarHeight != 0) {
            int base;
            if (fabOffset != null) {
                base = fabOffset;
            } else {
                Integer bottomBarHeight = bottomBar.height;
                if (bottomBarEmpty) {
                    bottomBarHeight = null;
                }
                base = bottomBarHeight != null ? bottomBarHeight.intValue() : insets.getBottom(measureScope);
            }
            snackbarOffset = snackbarHeight + base;
        } else {
            snackbarOffset = 0;
        }
        InsetsPaddingValues insetsPadding = new InsetsPaddingValues(insets, measureScope);
        // An empty top or bottom bar hands its side over to the window insets; otherwise the bar's
        // own height, converted to dp, becomes the padding on that side.
        float topPadding = topBar.width == 0 && topBar.height == 0 ? insetsPadding.calculateTopPadding() : measureScope.toDp(topBar.height);
        float bottomPadding = bottomBarEmpty ? insetsPadding.calculateBottomPadding() : measureScope.toDp(bottomBar.height);
        float start = androidx.compose.foundation.layout.PaddingKt.calculateStartPadding(insetsPadding, measureScope.getLayoutDirection());
        float end = androidx.compose.foundation.layout.PaddingKt.calculateEndPadding(insetsPadding, measureScope.getLayoutDirection());
        PaddingValues paddingValues = new PaddingValues(start, topPadding, end, bottomPadding);
        // Written before the main content is subcomposed, so that composition reads the padding
        // computed in this same pass.
        this.insetsState.value.setValue(paddingValues);
        Placeable mainContent = ((Measurable) CollectionUtils.first(measureScope.subcompose(this.mainContentSlot, ScaffoldLayoutContent.MainContent))).measure(looseConstraints);
        ScaffoldContent scaffoldContent = new ScaffoldContent(mainContent, topBar, snackbar, maxWidth, insets, measureScope, maxHeight, snackbarOffset, bottomBar, fabBounds, fab, fabOffset);
        return measureScope.layout(maxWidth, maxHeight, EmptyMap.INSTANCE, scaffoldContent);
    }
}
