package com.solteza.multiviewadapter;

/**
 * A section of exactly one item, such as a header or a footer.
 */
public class DataItemManager<M> extends BaseDataManager<M> {

    public DataItemManager(RecyclerAdapter adapter, M item) {
        super(adapter);
        dataList.add(item);
    }
}
