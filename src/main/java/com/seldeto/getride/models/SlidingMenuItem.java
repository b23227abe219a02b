package com.seldeto.getride.models;

/**
 * An entry of the side menu: its id (the item tag), title, icon resource and unread badge text,
 * which is null for entries without a badge.
 */
public class SlidingMenuItem {

    public int id;
    public String title;
    public int icon;
    public String unread;

    public SlidingMenuItem(int id, String title, int icon) {
        this(id, title, icon, null);
    }

    public SlidingMenuItem(int id, String title, int icon, String unread) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.unread = unread;
    }
}
