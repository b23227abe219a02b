package com.seldeto.getride.ui.views.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A side menu that sits behind the activity's content. attachToActivity moves the window content
 * into this view, so the activity must route its touches here (dispatchTouchEvent). Opening the
 * menu shrinks the content by the scale value and shifts it to the right, uncovering the items
 * on the left. A tap on the shrunk content closes the menu, and a left-to-right swipe opens it
 * unless that direction is disabled or the swipe starts on an ignored view.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;

    private final ImageView backgroundView;
    private final ScrollView menuScrollView;
    private final LinearLayout menuLayout;
    private final FrameLayout contentHolder;

    private final List<ResideMenuItem> menuItems = new ArrayList<>();
    private final List<View> ignoredViews = new ArrayList<>();
    private final Set<Integer> disabledSwipeDirections = new HashSet<>();
    private final Rect rect = new Rect();
    private final int touchSlop;

    private float scaleValue = 0.5f;
    private int selectedColor = Color.WHITE;
    private boolean opened = false;

    private float downX;
    private float downY;
    /**
     * The gesture may still turn into an opening swipe.
     */
    private boolean swipeCandidate = false;
    /**
     * The rest of the gesture is kept from the content: it opened the menu or landed on the
     * shrunk content.
     */
    private boolean consumingGesture = false;
    /**
     * The gesture started on the shrunk content, so lifting it there closes the menu.
     */
    private boolean closeOnUp = false;

    public ResideMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        menuScrollView = new ScrollView(context);
        menuScrollView.setFillViewport(true);
        menuScrollView.setVisibility(INVISIBLE);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        menuLayout.setPadding(dp(24), 0, 0, 0);
        menuScrollView.addView(menuLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentHolder = new FrameLayout(context);
        addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves the window's content into this menu and puts the menu in its place.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View content = decorView.getChildAt(0);
        decorView.removeView(content);
        contentHolder.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decorView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int imageResource) {
        backgroundView.setImageResource(imageResource);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * The size of the content while the menu is open, as a fraction of full size.
     */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setSwipeDirectionDisable(int direction) {
        disabledSwipeDirections.add(direction);
    }

    /**
     * Items appear in the order they are added. Only the left side (DIRECTION_LEFT) is shown.
     */
    public void addMenuItem(ResideMenuItem item, int direction) {
        if (direction != DIRECTION_LEFT) {
            return;
        }
        menuItems.add(item);
        menuLayout.addView(item);
    }

    /**
     * Highlights the item whose tag is the given index, and clears the others.
     */
    public void setSelectedItemMenu(int index) {
        for (ResideMenuItem item : menuItems) {
            boolean selected = item.getTag() != null && item.getTag().toString().equals(String.valueOf(index));
            item.setItemSelected(selected, selectedColor);
        }
    }

    /**
     * Updates the badge of the items made with an unread count.
     */
    public void setUnreadForNotificationMenu(String unread) {
        for (ResideMenuItem item : menuItems) {
            if (item.hasUnread()) {
                item.setUnread(unread);
            }
        }
    }

    /**
     * Swipes that start on these views are left to them.
     */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void clearIgnoredViewList() {
        ignoredViews.clear();
    }

    public void openMenu(int direction) {
        if (direction != DIRECTION_LEFT) {
            return;
        }
        opened = true;
        menuScrollView.setVisibility(VISIBLE);
        int width = getWidth();
        // Shrinks towards the right edge, then pushes half of the shrunk content off screen.
        contentHolder.setPivotX(width);
        contentHolder.setPivotY(getHeight() / 2f);
        contentHolder.setScaleX(scaleValue);
        contentHolder.setScaleY(scaleValue);
        contentHolder.setTranslationX(width * scaleValue / 2f);
    }

    public void closeMenu() {
        opened = false;
        contentHolder.setScaleX(1f);
        contentHolder.setScaleY(1f);
        contentHolder.setTranslationX(0f);
        menuScrollView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                consumingGesture = false;
                closeOnUp = false;
                swipeCandidate = false;
                if (opened) {
                    contentHolder.getHitRect(rect);
                    if (rect.contains((int) downX, (int) downY)) {
                        consumingGesture = true;
                        closeOnUp = true;
                        return true;
                    }
                } else {
                    swipeCandidate = !menuItems.isEmpty()
                            && !disabledSwipeDirections.contains(DIRECTION_LEFT)
                            && !isInIgnoredView(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (consumingGesture) {
                    return true;
                }
                if (swipeCandidate) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        swipeCandidate = false;
                    } else if (dx > touchSlop * 3 && dx > Math.abs(dy) * 2) {
                        swipeCandidate = false;
                        consumingGesture = true;
                        // The content stops its own handling of this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        openMenu(DIRECTION_LEFT);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swipeCandidate = false;
                if (consumingGesture) {
                    consumingGesture = false;
                    if (closeOnUp && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        contentHolder.getHitRect(rect);
                        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                            closeMenu();
                        }
                    }
                    return true;
                }
                break;
            default:
                if (consumingGesture) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isInIgnoredView(float x, float y) {
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
