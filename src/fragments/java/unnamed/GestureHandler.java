package unnamed;

import android.content.Context;

/**
 * Callbacks for initializing for a menu, expanding or collapsing item action views, sub-menu
 * selection, closing the menu and updating the menu view.
 */
public interface GestureHandler {
    void initForMenu(Context context, MenuBuilder menu);

    boolean flagActionItems();

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void updateMenuView();

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    void setCallback(PresenterCallback callback);

    boolean expandItemActionView(MenuItemImpl item);

    boolean collapseItemActionView(MenuItemImpl item);
}
