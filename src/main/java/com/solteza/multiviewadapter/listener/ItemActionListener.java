package com.solteza.multiviewadapter.listener;

import android.support.annotation.RestrictTo;

import com.solteza.multiviewadapter.BaseViewHolder;

/**
 * Callbacks from view holders back to the adapter. RestrictTo(LIBRARY) marks it for use inside
 * this library only. Every int argument is an adapter-specific position. The two expansion toggles
 * differ in what they take: a group's parent position versus a child item position.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ItemActionListener {

    /**
     * Starts drag on the item view represented by the view holder.
     *
     * @param holder A view holder object whose corresponding view should be dragged.
     */
    void onStartDrag(BaseViewHolder holder);

    /**
     * Checks whether the selectable adapter is in action mode.
     *
     * @return A boolean value indicating whether the adapter is in action mode.
     */
    boolean isAdapterInActionMode();

    /**
     * Check whether the given item is selected by the adapter.
     *
     * @param position A value indicating adapter-specific position of the item.
     */
    boolean isItemSelected(int position);

    /**
     * Toggles the selection state of the item at given adapter-specific position.
     *
     * @param adapterPosition A value indicating adapter-specific position of the item.
     */
    void onItemSelectionToggled(int adapterPosition);

    /**
     * Check whether the given item is expanded by the adapter.
     *
     * @param position A value indicating adapter-specific position of the item.
     */
    boolean isItemExpanded(int position);

    /**
     * Toggles the expansion state of the group at given adapter-specific position.
     *
     * @param expandableGroupPosition A value indicating adapter-specific parent position of the item.
     */
    void onGroupExpansionToggled(int expandableGroupPosition);

    /**
     * Toggles the expansion state of the item at given adapter-specific position.
     *
     * @param expandableItemPosition A value indicating adapter-specific child position of the item.
     */
    void onItemExpansionToggled(int expandableItemPosition);

}
