package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.velvolio.vpn.tv.R;

public class ListPopupHelper {

    public final boolean overflowOnly;

    public final int popupStyleAttr;

    /**
     * The menu on which popups are built.
     */
    public final MenuBuilder menuBuilder;

    /**
     * Anchor for the popups constructed by this helper.
     */
    public View anchorView;

    /**
     * The popup, created on first use.
     */
    public MenuPopup popup;

    public int gravity = Gravity.START;

    public MenuPresenter.Callback presenterCallback;

    // Notified when the popup has been dismissed
    public PopupWindow.OnDismissListener dismissListener;

    public boolean forceShowIcon;

    public final Context context;

    public final ListPopupCallback internalDismissListener;

    public ListPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.internalDismissListener = new ListPopupCallback(this);
        this.context = context;
        this.menuBuilder = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
    }

    /**
     * @return true if a popup is currently showing, false otherwise.
     */
    public final boolean isShowing() {
        MenuPopup popup = this.popup;
        return popup != null && popup.isShowing();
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
    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            // When the popup is pinned to the right, offset it by the width of its anchor
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }

            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // A 48dp square touch area centered on (x, y); at density 2.0 halfSize is 48 px,
            // giving a 96 px square.
            int halfSize = (int) (context.getResources().getDisplayMetrics().density * 48 / 2);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup.show();
    }

    /**
     * @return the popup, created and configured first if there is none yet.
     */
    public final MenuPopup getPopup() {
        if (popup == null) {
            // The real display size is used, so system bar areas count in the smaller-side
            // comparison.
            final Display primaryDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            final Point size = new Point();

            primaryDisplay.getRealSize(size);


            // The smaller side of the display decides the popup type; a 1080x1920 display compares
            // 1080 against the dimension.
            int minWidth = Math.min(size.x, size.y);
            int minSmallestWidth = context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            MenuPopup mPopup;

            // Wide enough displays get CascadingMenuPopup; narrower ones get StandardMenuPopup,
            // which also takes the menu builder.
            if (minWidth >= minSmallestWidth) {
                mPopup = new CascadingMenuPopup(context, anchorView, popupStyleAttr, overflowOnly);
            } else {
                mPopup = new StandardMenuPopup(context, menuBuilder, anchorView, popupStyleAttr, overflowOnly);
            }

            // Settings are passed only when the popup is created; later changes to anchor,
            // gravity, icon or callback do not reach an existing popup.
            mPopup.addMenu(menuBuilder);

            mPopup.setOnDismissListener(internalDismissListener);
            mPopup.setAnchorView(anchorView);
            mPopup.setCallback(presenterCallback);
            mPopup.setForceShowIcon(forceShowIcon);
            mPopup.setGravity(gravity);

            // Cached until dismiss clears it.
            this.popup = mPopup;
        }
        return popup;
    }
}
