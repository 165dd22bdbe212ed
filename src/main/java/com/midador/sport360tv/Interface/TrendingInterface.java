/*
 * Declares the trending-screen actions: two time-range selectors, three per-item actions on a
 * TrendingPojo, and seeAll.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;

public interface TrendingInterface {

    /**
     * These two range methods receive only the View and no item data.
     */
    void On3daysClicked(View view);
    void On7daysClicked(View view);
    void OnItemClicked(View view,TrendingPojo data);
    void OnClickShowMore(View view,TrendingPojo data);
    void OnChannelItemClicked(View view,TrendingPojo data);
    void seeAll(String data);
}
