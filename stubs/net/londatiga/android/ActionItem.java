// Stand-in for the QuickAction library's ActionItem, in the customised form the app calls (net.londatiga.android is not published).
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {
    final int actionId;
    final String title;
    final Drawable icon;
    final boolean selected;

    public ActionItem(int actionId, String title, Drawable icon) {
        this(actionId, title, icon, false);
    }

    public ActionItem(int actionId, String title, Drawable icon, boolean selected) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }
}
