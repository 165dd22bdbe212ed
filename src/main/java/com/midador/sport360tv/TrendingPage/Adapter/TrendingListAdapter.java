/*
 * Feeds a RecyclerView with trending video rows plus an optional header row. The constructor
 * attaches one list manager and registers one binder per row type, so each item is drawn by the
 * binder that accepts its class. addTrendingList replaces the list contents, and addHeader puts a
 * header manager in front.
 */
package com.midador.sport360tv.TrendingPage.Adapter;

import android.content.Context;

import com.solteza.multiviewadapter.DataItemManager;
import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.TrendingPage.Binders.HeaderTrendingListBinder;
import com.midador.sport360tv.TrendingPage.Binders.TrendingListBinder;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.model.HeaderTrendingList;

import java.util.List;

public class TrendingListAdapter extends RecyclerAdapter {
    private DataListManager<TrendingPojo> TrendingItemManager = new DataListManager<>(this);

    public TrendingListAdapter(Context context, String headerName, TrendingInterface itemInterface) {
        addDataManager(TrendingItemManager);
        registerBinder(new HeaderTrendingListBinder(context,itemInterface));
        registerBinder(new TrendingListBinder(context,itemInterface));
    }

    public void addTrendingList(List<TrendingPojo> data){
        // Clearing first makes the list show only the latest data set instead of appending it to
        // the previous one.
        TrendingItemManager.clear();
        TrendingItemManager.addAll(data);
        notifyDataSetChanged();
    }

    public void addHeader(String Title){
        addDataManager(0,new DataItemManager<>(this,new HeaderTrendingList(Title,false) ));
    }
}
