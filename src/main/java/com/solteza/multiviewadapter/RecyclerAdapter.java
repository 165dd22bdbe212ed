/*
 * Presents several data managers as one list. Positions run through the managers in the order they
 * were added, and each item's view type comes from a scan of the registered binders; that binder
 * then creates and binds the item's holder. Managers report changes with positions inside
 * themselves, and the adapter adds the manager's start to send the matching RecyclerView
 * notification. Every item must be accepted by some registered binder, or getItemViewType throws.
 */
package com.solteza.multiviewadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of its data managers in the order the managers were added. The view type of an
 * item is the index of the first registered binder that can bind it.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<BaseDataManager> dataManagers = new ArrayList<>();
    private final List<ItemBinder> binders = new ArrayList<>();
    /**
     * Handed to each binder's getSpanSize; it stays 1 until setSpanCount is called.
     */
    private int maxSpanCount = 1;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // A position spans as many columns as the binder picked for its item says, so a
            // GridLayoutManager that uses getSpanSizeLookup follows the binders.
            return binders.get(getItemViewType(position)).getSpanSize(maxSpanCount);
        }
    };

    public void registerBinder(ItemBinder binder) {
        binders.add(binder);
    }

    public void addDataManager(BaseDataManager dataManager) {
        addDataManager(dataManagers.size(), dataManager);
    }

    public void addDataManager(int index, BaseDataManager dataManager) {
        dataManagers.add(index, dataManager);
        // Items already in the manager are announced from its start position; adding an empty
        // manager changes nothing visible.
        if (dataManager.size() > 0) {
            onItemsInserted(dataManager, 0, dataManager.size());
        }
    }

    public void setSpanCount(int maxSpanCount) {
        this.maxSpanCount = maxSpanCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseDataManager dataManager : dataManagers) {
            count += dataManager.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Binders are tried in registration order, so an earlier binder that accepts an item wins
        // over any later, more specific one.
        Object item = getItem(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).canBindData(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No binder registered for " + item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = getItem(position);
        holder.setItem(item);
        // The binder is found by the holder's view type, the same index onCreateViewHolder used
        // when it created the holder.
        binders.get(holder.getItemViewType()).bind(holder, item);
    }

    private Object getItem(int position) {
        for (BaseDataManager dataManager : dataManagers) {
            // Walks the managers and subtracts each size. With sizes 1, 3 and 1, position 2 skips
            // the first manager (2 becomes 1) and returns item 1 of the second.
            if (position < dataManager.size()) {
                return dataManager.get(position);
            }
            position -= dataManager.size();
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    /**
     * Position of the manager's first item, -1 if it is not added, -2 if it is added more than
     * once.
     */
    private int startOf(BaseDataManager dataManager) {
        int start = 0, found = -1;
        for (BaseDataManager manager : dataManagers) {
            if (manager == dataManager) {
                // A manager added twice has no single start, so its callers fall back to a full
                // refresh.
                if (found != -1) {
                    return -2;
                }
                found = start;
            }
            start += manager.size();
        }
        return found;
    }

    void onItemsInserted(BaseDataManager dataManager, int position, int count) {
        int start = startOf(dataManager);
        // -2 forces a full refresh, and -1 (a manager that was never added) sends no notification.
        if (start == -2) {
            notifyDataSetChanged();
        } else if (start >= 0) {
            // Section positions become list positions: a manager starting at 4 that inserts 2
            // items at its position 1 notifies positions 5 and 6.
            notifyItemRangeInserted(start + position, count);
        }
    }

    void onItemsRemoved(BaseDataManager dataManager, int position, int count) {
        int start = startOf(dataManager);
        if (start == -2) {
            notifyDataSetChanged();
        } else if (start >= 0) {
            notifyItemRangeRemoved(start + position, count);
        }
    }

    void onItemMoved(BaseDataManager dataManager, int fromPosition, int toPosition) {
        int start = startOf(dataManager);
        if (start == -2) {
            notifyDataSetChanged();
        } else if (start >= 0) {
            notifyItemMoved(start + fromPosition, start + toPosition);
        }
    }

    void onMove(int fromPosition, int toPosition) {
        int start = 0;
        for (BaseDataManager dataManager : dataManagers) {
            int end = start + dataManager.size();
            // A move is applied only when both positions fall inside the same DataListManager.
            // Moves across managers, or within a single-item manager, change nothing.
            if (fromPosition >= start && fromPosition < end) {
                if (toPosition >= start && toPosition < end && dataManager instanceof DataListManager) {
                    ((DataListManager) dataManager).move(fromPosition - start, toPosition - start);
                }
                return;
            }
            start = end;
        }
    }

    void onItemDismiss(int position) {
        int start = 0;
        for (BaseDataManager dataManager : dataManagers) {
            // Only items of a DataListManager can be dismissed; for any other manager the call
            // does nothing.
            if (position < start + dataManager.size()) {
                if (dataManager instanceof DataListManager) {
                    ((DataListManager) dataManager).remove(position - start);
                }
                return;
            }
            start += dataManager.size();
        }
    }
}
