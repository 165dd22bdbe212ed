/*
 * Multi-type RecyclerView adapter that shows a list of TrendingPojo videos, optionally preceded by
 * a header row. One DataListManager holds the videos, addHeader inserts a separate item manager in
 * front of it, and the two registered binders draw the rows.
 */
package com.midador.sport360tv.FollowingPage.Adapter;

import android.content.Context;

import com.solteza.multiviewadapter.DataItemManager;
import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.FollowingPage.Binders.HeaderLatestVideosBinder;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.TrendingPage.Binders.TrendingListBinder;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.model.HeaderTrendingList;

import java.util.List;

public class LatestvideoAdapter extends RecyclerAdapter {


    private DataListManager<TrendingPojo> TrendingItemManager = new DataListManager<>(this);

    public LatestvideoAdapter(Context context, String title, TrendingInterface itemInterface) {
        addDataManager(TrendingItemManager);
        registerBinder(new HeaderLatestVideosBinder(context,itemInterface));
        registerBinder(new TrendingListBinder(context, itemInterface));
    }

    public void addTrendingList(List<TrendingPojo> DataList) {
        // Clearing first makes each call replace the videos instead of appending to them.
        TrendingItemManager.clear();
        TrendingItemManager.addAll(DataList);
    }

    public void addHeader(String Title) {
        // Each call inserts a new header manager at index 0, ahead of the video list added in the
        // constructor; the title is wrapped in a HeaderTrendingList with false as its second
        // value.
        addDataManager(0, new DataItemManager<HeaderTrendingList>(this,
                new HeaderTrendingList(Title, false)));
    }


}
