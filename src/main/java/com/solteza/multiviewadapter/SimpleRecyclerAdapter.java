package com.solteza.multiviewadapter;

import java.util.List;

/**
 * This class provides simple implementation to create a collection of items supported with header
 * and footers.
 *
 * @param <M> Model class for the item view.
 * @param <B> ItemBinder type class that binds model class with view and view holder.
 */
public final class SimpleRecyclerAdapter<M, B extends ItemBinder>
        extends SelectableAdapter {

    private final DataListManager<M> dataListManager;

    public SimpleRecyclerAdapter(B binder) {
        // The list manager is added first so that headers and footers are placed relative to it.
        dataListManager = new DataListManager<>(this);
        addDataManager(dataListManager);
        registerBinder(binder);
    }

    public final DataListManager<M> getDataManager() {
        return dataListManager;
    }

    public final void setData(List<M> dataList) {
        dataListManager.set(dataList);
    }

    public final <H, VH extends BaseViewHolder<H>>
    void addHeader(ItemBinder<H, VH> itemBinder, H header) {
        registerBinder(itemBinder);
        // Index 0 puts the header before everything else, so each new header goes in front of
        // earlier ones.
        addDataManager(0, new DataItemManager<>(this, header));
    }

    public final <F, VH extends BaseViewHolder<F>>
    void addFooter(ItemBinder<F, VH> itemBinder, F footer) {
        registerBinder(itemBinder);
        // Footers are appended after all other managers, so they keep the order in which they were
        // added.
        addDataManager(new DataItemManager<>(this, footer));
    }

}
