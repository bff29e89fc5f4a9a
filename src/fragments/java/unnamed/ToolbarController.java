/*
 * Applies action-bar style display options to a Toolbar, acting only on the bits that change.
 * setDisplayOptions XORs the old and new flags. For each changed bit it updates the navigation
 * icon and its description, the logo, the title and subtitle, or adds or removes the custom view.
 * The stored title, subtitle, icons and custom view are what appear when a bit turns on, so they
 * should be set before that. toolbar must be assigned before any of these methods run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarController implements ToolbarWrapper {
    public Drawable icon;
    public CharSequence navigationContentDescription;
    public Drawable navigationIcon;
    public CharSequence subtitle;
    public boolean titleSet;
    public CharSequence title;
    public Window.Callback windowCallback;
    public Toolbar toolbar;
    /**
     * Bit set of ActionBar.DISPLAY_* flags. It starts at 0, so nothing optional is shown until
     * options are set.
     */
    public int displayOptions = 0;
    public Drawable logo;
    public View customView;
    public boolean menuPrepared;
    public MenuState menu;
    public int defaultNavigationContentDescriptionRes = 0;
    public Drawable defaultNavigationIcon = null;

    public final void setDisplayOptions(int newOptions) {
        Toolbar toolbar = this.toolbar;
        int oldOptions = this.displayOptions;
        // XOR keeps only the bits that differ. For example, an old SHOW_TITLE and a new HOME_AS_UP
        // mark both bits as changed, while a bit set in both is left alone.
        int changed = newOptions ^ oldOptions;
        this.displayOptions = newOptions;
        // Passing the current options again changes nothing on the toolbar.
        if (changed != 0) {
            if ((changed & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if ((newOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    // The description is refreshed only when home-as-up turns on, not when it
                    // turns off.
                    updateNavigationContentDescription();
                }
                // displayOptions already holds the new value here. The stored navigation icon
                // wins, and the default icon is used when it is null.
                if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    toolbar.setNavigationIcon(this.navigationIcon != null ? this.navigationIcon : this.defaultNavigationIcon);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }
            if ((changed & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO)) != 0) {
                updateLogo();
            }
            if ((changed & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if ((newOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }
            // A change of the custom-view bit does nothing when no custom view is set.
            if ((changed & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && this.customView != null) {
                if ((newOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    toolbar.addView(this.customView);
                } else {
                    toolbar.removeView(this.customView);
                }
            }
        }
    }

    /**
     * Acts only while home-as-up is on; null or empty text falls back to the default description
     * resource.
     */
    public final void updateNavigationContentDescription() {
        if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            if (TextUtils.isEmpty(this.navigationContentDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavigationContentDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescription);
            }
        }
    }

    /**
     * Bit 2 shows a logo at all. With bit 1 also set, logo is preferred, with icon when it is null;
     * otherwise icon is used.
     */
    public final void updateLogo() {
        Drawable drawable;
        if ((this.displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            if ((this.displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0) {
                if (this.logo != null) {
                    drawable = this.logo;
                } else {
                    drawable = this.icon;
                }
            } else {
                drawable = this.icon;
            }
        } else {
            drawable = null;
        }
        // A null drawable clears the logo when home display is off.
        this.toolbar.setLogo(drawable);
    }
}
