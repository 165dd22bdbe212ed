/*
 * Each change edits dataList first and then notifies the RecyclerAdapter with positions counted
 * inside this section. set is a clear followed by addAll, so it reports a removal and then an
 * insertion.
 */
package com.solteza.multiviewadapter;

import java.util.List;

/**
 * A section holding a list of items. Every change is reported to the adapter at the positions
 * the section occupies.
 */
public class DataListManager<M> extends BaseDataManager<M> {

    public DataListManager(RecyclerAdapter adapter) {
        super(adapter);
    }

    public void clear() {
        int count = dataList.size();
        // Clearing an empty list sends no removal notice.
        if (count > 0) {
            dataList.clear();
            adapter.onItemsRemoved(this, 0, count);
        }
    }

    public void addAll(List<M> items) {
        // The old size is the first new position: adding 2 items to 3 gives inserts at positions 3
        // and 4.
        int start = dataList.size();
        dataList.addAll(items);
        if (items.size() > 0) {
            adapter.onItemsInserted(this, start, items.size());
        }
    }

    public void set(List<M> items) {
        clear();
        addAll(items);
    }

    void move(int fromPosition, int toPosition) {
        dataList.add(toPosition, dataList.remove(fromPosition));
        adapter.onItemMoved(this, fromPosition, toPosition);
    }

    void remove(int position) {
        dataList.remove(position);
        adapter.onItemsRemoved(this, position, 1);
    }
}
