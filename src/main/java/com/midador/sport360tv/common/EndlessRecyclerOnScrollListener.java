/*
 * Scroll listener that calls onLoadMore when the list nears its end, then waits until the item
 * count grows before asking again.
 */
package com.midador.sport360tv.common;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * "grid" (ignoring case) reads positions through GridLayoutManager and any other value through
     * LinearLayoutManager, so the type must match the attached manager or the cast throws.
     */
    public EndlessRecyclerOnScrollListener(String type) {
        this.type = type;
    }

    String type = "";

    private int mPreviousTotal = 0;
    /**
     * Starts true, so no load is requested until the count first exceeds zero.
     */
    private boolean mLoading = true;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItem = 0;
        if (type.equalsIgnoreCase("grid")){
            firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }else {
            firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        int visibleThreshold = 5;
        if (mLoading) {
            if (totalItemCount > mPreviousTotal) {
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }
        // With 20 items, 6 visible and first visible at 9, 20 - 6 = 14 <= 9 + 5, so a load is
        // requested.
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore();
            mLoading = true;
        }
    }

    public abstract void onLoadMore();
}
