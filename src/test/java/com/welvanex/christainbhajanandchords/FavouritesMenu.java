/*
 * Long-presses a Favourites row of Home's list and clicks the popup menu entry whose id equals
 * option, idling the main looper after each step so posted work runs.
 */
package com.welvanex.christainbhajanandchords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

/** Long-presses a Favourites row and picks an entry of the menu that opens. */
class FavouritesMenu {
    static void choose(Home home, int position, int option) {
        ListView list = home.findViewById(R.id.list);
        // The listener is called directly with a row view freshly made by the adapter instead of a
        // laid-out child.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the app's latest PopupWindow; its content is a ListView whose items are
        // MenuItems.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Matching by id rather than position keeps the helper working if the menu order
            // changes.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == option) {
                menu.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
