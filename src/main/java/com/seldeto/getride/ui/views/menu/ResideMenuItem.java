/*
 * Builds a horizontal menu row entirely in code, adding an icon, then a title, then an optional
 * badge. The four-argument constructor first runs the three-argument one and then appends the
 * badge, so the badge always follows the title. ResideMenu calls the package-private methods:
 * hasUnread before each setUnread, and setItemSelected on every item whenever the selection
 * changes.
 */
package com.seldeto.getride.ui.views.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the side menu: icon, title and, for items made with an unread count, a badge that
 * shows the count while it is above zero.
 */
public class ResideMenuItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Not final: only the four-argument constructor sets it, after the three-argument one has run,
     * so it stays null on rows made without a count.
     */
    private TextView unreadView;

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        // There is no left padding because the menu column that holds the rows already adds 24dp
        // on its left.
        setPadding(0, padding, padding, padding);

        iconView = new ImageView(context);
        iconView.setImageResource(icon);
        addView(iconView, new LayoutParams(dp(28), dp(28)));

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dp(16);
        addView(titleView, titleParams);
    }

    public ResideMenuItem(Context context, int icon, String title, String unread) {
        this(context, icon, title);
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setMinWidth(dp(22));
        unreadView.setPadding(dp(6), dp(2), dp(6), dp(2));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        // An 11dp radius is half of the 22dp minimum width, which rounds the ends of the badge.
        badge.setCornerRadius(dp(11));
        unreadView.setBackground(badge);
        LayoutParams unreadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unreadParams.leftMargin = dp(8);
        addView(unreadView, unreadParams);
        // Applies the starting count, so a badge made with null, "" or "0" starts hidden.
        setUnread(unread);
    }

    /**
     * Whether this item was made with an unread badge.
     */
    boolean hasUnread() {
        return unreadView != null;
    }

    /**
     * The badge is hidden for a null, empty or "0" count.
     */
    void setUnread(String unread) {
        // Rows made without a count ignore updates instead of failing on the missing badge.
        if (unreadView == null) {
            return;
        }
        unreadView.setText(unread);
        boolean show = unread != null && !unread.isEmpty() && !unread.equals("0");
        // For example, "3" shows the badge, while "0" sets it to GONE, so the row leaves no space
        // for it.
        unreadView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A selected item shows its title and icon in the given color.
     */
    void setItemSelected(boolean selected, int selectedColor) {
        // Also sets the view's own selected state, not just the colours below.
        setSelected(selected);
        titleView.setTextColor(selected ? selectedColor : Color.WHITE);
        if (selected) {
            iconView.setColorFilter(selectedColor);
        } else {
            // Clearing the filter restores the icon's own colours, and the title goes back to
            // white.
            iconView.clearColorFilter();
        }
    }

    private int dp(int value) {
        // Converts dp to whole pixels with the display density and truncates the result; for
        // example, 12dp at a density of 2.0 gives 24px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
