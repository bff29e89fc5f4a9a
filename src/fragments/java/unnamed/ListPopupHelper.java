package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velvolio.vpn.tv.R;

public class ListPopupHelper {

    public final boolean forceShowIcon;

    public final int popupMaxWidth;

    /**
     * The menu on which popups are built.
     */
    public final Connection2 menuBuilder;

    /**
     * Anchor for the popups constructed by this helper.
     */
    public View anchorView;

    /**
     * The popup, created on first use.
     */
    public a21 popup;

    public int gravity = Gravity.START;

    public ConnectionPolicy adapterHolder;

    // Notified when the popup has been dismissed
    public PopupWindow.OnDismissListener dismissListener;

    public boolean overlapAnchor;

    public final Context context;

    public final ListPopupCallback internalDismissListener;

    public ListPopupHelper(Context context, Connection2 menu, View anchorView, boolean forceShowIcon, int popupStyleAttr, int popupStyleRes) {
        this.internalDismissListener = new ListPopupCallback(this);
        this.context = context;
        this.menuBuilder = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popupMaxWidth = popupStyleAttr;
    }

    /**
     * @return true if a popup is currently showing, false otherwise.
     */
    public final boolean isShowing() {
        a21 popup = this.popup;
        return popup != null && popup.a();
    }

    /**
     * Clears the popup and notifies the dismiss listener, if any.
     */
    public void dismiss() {
        // Dropping the popup makes the next getPopup build a fresh one with the current settings.
        popup = null;
        final PopupWindow.OnDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Show a popup at the location specified by x and y.
     */
    public final void showAt(int x, int y, boolean useOffsets,  boolean forceShowIcon) {
        a21 helper = getPopup();
        helper.s(forceShowIcon);
        if (useOffsets) {
            // When the popup is pinned to the right, offset it by the width of its anchor
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }

            helper.q(x);
            helper.t(y);
            // A 48dp square touch area centered on (x, y); at density 2.0 halfSize is 48 px,
            // giving a 96 px square.
            int halfSize = (int) (context.getResources().getDisplayMetrics().density * 48 / 2);
            helper.e = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        helper.c();
    }

    /**
     * @return the popup, created and configured first if there is none yet.
     */
    public final a21 getPopup() {
        if (popup == null) {
            // The real display size is used, so system bar areas count in the smaller-side
            // comparison.
            final Display primaryDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();

            final Point size = new Point();

            primaryDisplay.getRealSize(size);


            // The smaller side of the display decides the popup type; a 1080x1920 display compares
            // 1080 against the dimension.
            int minWidth = Math.min(size.x, size.y);
            int minSmallestWidth = context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            a21 mPopup;

            // Wide enough displays get StandardPopup; narrower ones get CascadePopup, which also
            // takes the menu builder.
            if (minWidth >= minSmallestWidth) {
                mPopup = new StandardPopup(context, anchorView, popupMaxWidth, forceShowIcon);
            } else {
                mPopup = new CascadePopup(context, menuBuilder, anchorView, popupMaxWidth, forceShowIcon);
            }

            // Settings are passed only when the popup is created; later changes to anchor,
            // gravity, overlap or adapter do not reach an existing popup.
            mPopup.l(menuBuilder);

            mPopup.r(internalDismissListener);
            mPopup.n(anchorView);
            mPopup.e(adapterHolder);
            mPopup.o(overlapAnchor);
            mPopup.p(gravity);

            // Cached until dismiss clears it.
            this.popup = mPopup;
        }
        return popup;
    }
}
