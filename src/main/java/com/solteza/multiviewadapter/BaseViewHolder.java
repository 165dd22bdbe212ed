/*
 * ViewHolder that remembers the item it shows so that its click listener can report that item. The
 * adapter sets the item on every bind.
 */
package com.solteza.multiviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder that keeps the item it currently shows.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    private M item;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    void setItem(M item) {
        this.item = item;
    }

    /**
     * Zero means no drag and no swipe directions; a subclass overrides these methods to allow
     * them.
     */
    public int getDragDirections() {
        return 0;
    }

    public int getSwipeDirections() {
        return 0;
    }

    public void setItemClickListener(final OnItemClickListener<M> itemClickListener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read at click time, so a recycled holder reports its current item.
                // Before the first bind it is null.
                itemClickListener.onItemClick(view, item);
            }
        });
    }

    public interface OnItemClickListener<M> {
        void onItemClick(View view, M item);
    }
}
