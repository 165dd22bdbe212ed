/*
 * Recycler adapter for the see-all page, showing an optional header row above a list of
 * editor-pick items. Rows come from the data managers in order, and each row is drawn by whichever
 * registered binder accepts its item type.
 */
package com.midador.sport360tv.SeeAllPage.Adapter;

import android.content.Context;

import com.solteza.multiviewadapter.DataItemManager;
import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.HomePage.Binders.EditorHomebinder;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.SeeAllPage.Binders.HeaderBinder;
import com.midador.sport360tv.model.Header;

import java.util.List;

public class HomePageDetailAdapter extends RecyclerAdapter {
    private DataListManager<EditorPicksHomePojo> HomeItemManager = new DataListManager<>(this);


    public HomePageDetailAdapter(Context context, String Title, HomeItemInterface homeItemInterface) {
        // The list manager is registered first, so a header added later at index 0 lands above it.
        addDataManager(HomeItemManager);
        registerBinder(new HeaderBinder(context));
        registerBinder(new EditorHomebinder(context, homeItemInterface));
    }

    public void addHomeDetailList(List<EditorPicksHomePojo> pojoList) {
        // Replaces the whole list; clearing before addAll keeps old items from piling up on
        // repeated calls.
        HomeItemManager.clear();
        HomeItemManager.addAll(pojoList);
        notifyDataSetChanged();
    }

    public void addHeaderTop(String Title) {
        // Each call inserts another single-item manager at the front, so two calls give two
        // stacked headers with the newest on top.
        addDataManager(0, new DataItemManager(this, new Header(Title,false)));
    }


}
