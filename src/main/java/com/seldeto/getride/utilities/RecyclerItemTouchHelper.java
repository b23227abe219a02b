/*
 * Swipe and drag callback for ItemTouchHelper that moves only the foreground view of a
 * notification row, so whatever lies behind it is revealed during the gesture. Selection, drawing
 * and clearing each pull that foreground view from the holder and hand it to the default UI util.
 * A finished swipe is forwarded to the stored listener together with the item's adapter position.
 */
package com.seldeto.getride.utilities;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.getride.adapters.NotificationAdapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback{
    /**
     * Receives every completed swipe and is never reassigned after construction.
     */
    private RecyclerItemTouchHelperListener listener;
    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Always accepts the move, but nothing is reordered here, and dragging only happens at all
        // if dragDirs is nonzero.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) if the adapter changed before
        // layout, so the listener must check it before removing anything.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when the gesture ends and the state returns to idle, so
        // there is no view to select then.
        if (viewHolder != null) {
            // This cast and the three below assume every holder in the list is a
            // NotificationAdapter.ViewHolderItem, and any other holder type would throw
            // ClassCastException.
            final View foregroundView = ((NotificationAdapter.ViewHolderItem) viewHolder).getViewForeground();
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((NotificationAdapter.ViewHolderItem) viewHolder).getViewForeground();
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((NotificationAdapter.ViewHolderItem) viewHolder).getViewForeground();
        // Resets the foreground's translation so a recycled row does not reappear shifted.
        getDefaultUIUtil().clearView(foregroundView);

    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }


    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((NotificationAdapter.ViewHolderItem) viewHolder).getViewForeground();
        // Only the foreground is translated by dX, and the row's other views stay fixed beneath
        // it.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    public interface RecyclerItemTouchHelperListener {
        /**
         * position is the value taken from getAdapterPosition at swipe time.
         */
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
