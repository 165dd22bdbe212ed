package com.solteza.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solteza.multiviewadapter.util.ItemDecorator;

/**
 * Creates and binds the views of one kind of item. The adapter uses the first registered binder
 * whose canBindData accepts an item.
 */
public abstract class ItemBinder<M, VH extends BaseViewHolder<M>> {

    private ItemDecorator itemDecorator;

    public ItemBinder() {
    }

    public ItemBinder(ItemDecorator itemDecorator) {
        this.itemDecorator = itemDecorator;
    }

    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(VH holder, M item);

    public abstract boolean canBindData(Object item);

    public int getSpanSize(int maxSpanCount) {
        return 1;
    }
}
