// Stand-in for the QuickAction popup menu, in the customised form the app calls (net.londatiga.android is not published): a PopupWindow listing the items' icons and titles.
package net.londatiga.android;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final Context context;
    private final int highlightColor;
    private final PopupWindow window;
    private final LinearLayout list;
    private final List<ActionItem> items = new ArrayList<>();
    private OnActionItemClickListener itemClickListener;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public QuickAction(Context context, int orientation) {
        this(context, orientation, 0);
    }

    /** orientation is LinearLayout's (0 horizontal, 1 vertical); a selected item gets the highlight colour as background. */
    public QuickAction(Context context, int orientation, int highlightColor) {
        this.context = context;
        this.highlightColor = highlightColor;
        list = new LinearLayout(context);
        list.setOrientation(orientation);
        list.setBackgroundColor(0xfff5f5f5);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    public void addActionItem(final ActionItem item) {
        final int pos = items.size();
        items.add(item);
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setTextColor(0xff202020);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setCompoundDrawablePadding(12);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(24, 16, 24, 16);
        if (item.selected) {
            row.setBackgroundColor(highlightColor);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(QuickAction.this, pos, item.actionId);
                }
                window.dismiss();
            }
        });
        list.addView(row);
    }

    public ActionItem getActionItem(int index) {
        return items.get(index);
    }

    /** The popup opens without animation. */
    public void setAnimStyle(int animStyle) {
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    /** Below the anchor. */
    public void show(View anchor) {
        // Always opens below the anchor with no arrow, whereas QuickAction picks above or below by
        // the space available and points an arrow at the anchor.
        window.showAsDropDown(anchor);
    }

    /** At a point in window coordinates, moved by the offsets. */
    public void show(View parent, PointF point, int xOffset, int yOffset) {
        window.showAtLocation(parent, Gravity.NO_GRAVITY, (int) point.x + xOffset, (int) point.y + yOffset);
    }
}
