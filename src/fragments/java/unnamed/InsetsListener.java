/*
 * Window insets animation callback that shrinks the insets by the gap between a ScrollContainer's
 * edges and its first child. onStart adjusts the animation's lower and upper bounds, and
 * onProgress adjusts the per-frame insets by the same gap. Both pass their input through unchanged
 * when the container's p flag is set or every side's gap is zero.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class InsetsListener extends WindowInsetsAnimationCompat.Callback {

    public final ScrollContainer container;

    public InsetsListener(ScrollContainer container) {
        // DISPATCH_MODE_CONTINUE_ON_SUBTREE lets the animation keep dispatching to descendant
        // views after this callback has run.
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.container = container;

    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsets, List list) {
        var container = this.container;

        WindowInsetsCompat insets;

        insets = windowInsets;

        if (!container.p) {
            // Assumes the container has a child at index 0; getChildAt returns null when there is
            // none.
            View child = container.getChildAt(0);
            // Each gap is clamped at 0, so a child that extends past the container's edge never
            // enlarges the insets on that side.
            int left = Math.max(0, child.getLeft());
            int top = Math.max(0, child.getTop());

            // Right and bottom gaps run from the child's far edges to the container's width and
            // height, not to its right and bottom coordinates.
            int right = Math.max(0, container.getWidth() - child.getRight());
            int bottom = Math.max(0, container.getHeight() - child.getBottom());

            // With no gap on any side the incoming insets are returned as they are; otherwise each
            // side is reduced by its own gap through inset().
            insets = (left == 0 && top == 0 && right == 0 && bottom == 0 ?
                    insets : insets.inset(left, top, right, bottom));
        }

        return insets;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation,
                                                                  WindowInsetsAnimationCompat.BoundsCompat bounds) {
        var container = this.container;

        if (!container.p) {
            View child = container.getChildAt(0);
            int left = Math.max(0, child.getLeft());
            int top = Math.max(0, child.getTop());

            int right = Math.max(0, container.getWidth() - child.getRight());
            int bottom = Math.max(0, container.getHeight() - child.getBottom());

            // Both bounds are adjusted by the same gap, so animated insets match
            // onProgress; a child at left 16 and right 384 in a 400-wide container gives
            // left 16 and right 16.
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                // Shrink both bounds by the space around the child
                Insets inset = Insets.of(left, top, right, bottom);
                int insetLeft = inset.left;
                int insetTop = inset.top;
                int insetRight = inset.right;
                int insetBottom = inset.bottom;

                return new WindowInsetsAnimationCompat.BoundsCompat(WindowInsetsCompat.insetInsets(bounds.getLowerBound(), insetLeft, insetTop, insetRight, insetBottom),
                        WindowInsetsCompat.insetInsets(bounds.getUpperBound(), insetLeft, insetTop, insetRight, insetBottom));
            }
        }

        // Reached when p is set or no side has a gap, and the bounds are then returned unchanged.
        return bounds;
    }
}
