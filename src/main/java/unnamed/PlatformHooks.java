package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Library copy of Compose's Arrangement.HorizontalOrVertical: only the members DebugTag implements.
 */
public interface PlatformHooks {
    float spacing();

    void arrangeHorizontal(DensityScope density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions);

    void arrangeVertical(int totalSize, LayoutScope scope, int[] sizes, int[] outPositions);
}
