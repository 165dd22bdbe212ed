package com.solteza.multiviewadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of one section. The adapter shows its managers one after another.
 */
public abstract class BaseDataManager<M> {

    final RecyclerAdapter adapter;
    final List<M> dataList = new ArrayList<>();

    BaseDataManager(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public int size() {
        return dataList.size();
    }

    public M get(int position) {
        return dataList.get(position);
    }
}
