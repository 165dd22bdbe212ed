/*
 * Routes RecyclerView touch gestures to the adapter: swiping is on, long-press drag is off, and
 * each BaseViewHolder supplies its own drag and swipe directions. A move between holders of the
 * same view type passes both adapter positions to adapter.onMove, and a finished swipe asks the
 * adapter to dismiss that item's position.
 */
package com.solteza.multiviewadapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

final class ItemBinderTouchCallback extends ItemTouchHelper.Callback {

    private final RecyclerAdapter adapter;

    ItemBinderTouchCallback(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // relying on implemented flags in the view holder itself
        int dragFlags, swipeFlags;
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            dragFlags = baseViewHolder.getDragDirections();
            swipeFlags = baseViewHolder.getSwipeDirections();
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        return -1;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // making sure both view holders have same type
        if (source.getItemViewType() != target.getItemViewType()) {
            // Returning false rejects the move, so the adapter is not called when the holders
            // differ in view type.
            return false;
        }
        adapter.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

}
