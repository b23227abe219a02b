/*
 * Gives each RecyclerView item fixed left, top, right and bottom offsets and draws the drawable as
 * a strip under each visible child. A null drawable turns off both the offsets and the drawing.
 * The strip spans the parent's padded width. Its height equals the bottom offset, so it fills the
 * gap that offset reserves.
 */
package com.seldeto.getride.ui.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GetRideItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used both as the bottom offset and as the height of the drawn strip.
     */
    private int bottom = 0;
    private int right = 0;
    private int left = 0;
    private int top = 0;
    /**
     * When null, items keep the default offsets and nothing is drawn.
     */
    private Drawable drawable = null;

    public GetRideItemDecoration(Drawable drawable, int left, int top, int right, int bottom) {
        this.drawable = drawable;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A negative adapter position means the view has no current adapter item, for example
        // while it is being removed. Such a view keeps the offsets that super set.
        if (parent.getChildAdapterPosition(view) < 0) return;
        if (drawable == null) return;
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight;
        int dividerTop;
        int dividerBottom;

        if(drawable == null) {
            super.onDraw(c, parent, state);
            return;
        }else{
            // Example: parent width 1080 with 16 padding on each side gives a strip from x=16 to
            // x=1064.
            dividerRight = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // Only the children currently attached are drawn, not every adapter item.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                // Example: a child bottom of 200 with bottomMargin 8 and a bottom offset of 4
                // gives bounds from y=208 to y=212, just under the margin.
                dividerTop = child.getBottom() + params.bottomMargin;
                dividerBottom = dividerTop + bottom;
                drawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                drawable.draw(c);
            }
        }
    }
}
