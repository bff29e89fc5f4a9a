package unnamed;

import android.view.View;

import java.util.List;

public final class InsetsListener extends InsetsCallback {

    public final ScrollContainer container;

    public InsetsListener(ScrollContainer container) {
        super(1);
        this.container = container;

    }

    @Override
    public final tf2 onApplyWindowInsets(tf2 windowInsets, List list) {
        var container = this.container;

        tf2 insets;

        insets = windowInsets;

        // Insets are adjusted only while container.p is false, by the gap around the first child;
        // negative gaps count as 0.
        if (!container.p) {
            View child = container.getChildAt(0);
            int left = Math.max(0, child.getLeft());
            int top = Math.max(0, child.getTop());

            int right = Math.max(0, container.getWidth() - child.getRight());
            int bottom = Math.max(0, container.getHeight() - child.getBottom());

            // With no gap, the original insets object is returned as it is.
            insets = (left == 0 && top == 0 && right == 0 && bottom == 0 ?
                    insets : insets.a.m(left, top, right, bottom));
        }

        return insets;
    }

    @Override
    public final CoroutineKey onProgressApplyInsets(InsetsAnim animation,
                                          CoroutineKey bounds) {
        var container = this.container;

        if (!container.p) {
            View child = container.getChildAt(0);
            int left = Math.max(0, child.getLeft());
            int top = Math.max(0, child.getTop());

            int right = Math.max(0, container.getWidth() - child.getRight());
            int bottom = Math.max(0, container.getHeight() - child.getBottom());

            // Both bounds are adjusted by the same gap, so animated insets match
            // onApplyWindowInsets; a child at left 16 and right 384 in a 400-wide container gives
            // left 16 and right 16.
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                // Shrink both bounds by the space around the child
                qn0 inset = qn0.b(left, top, right, bottom);
                int insetLeft = inset.a;
                int insetTop = inset.b;
                int insetRight = inset.c;
                int insetBottom = inset.d;

                return new CoroutineKey(9, tf2.a((qn0) bounds.b, insetLeft, insetTop, insetRight, insetBottom),
                        tf2.a((qn0) bounds.c, insetLeft, insetTop, insetRight, insetBottom));
            }
        }

        return bounds;
    }
}
