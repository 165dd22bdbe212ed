/*
 * Declares the click contract for the home and trending item lists. There are three parallel
 * families. The OnitemX methods receive only the item's pojo. The OnChannelX methods receive the
 * clicked View plus the pojo. The OnShowMoreX methods receive the View plus the pojo for the
 * more-options action. ShowMore and seeAll take only a String type and no item.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksPojo;
import com.midador.sport360tv.HomePage.Pojo.FeaturedChannelsPojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.HomePage.Pojo.SportsPicksPojo;
import com.midador.sport360tv.TrendingPage.Pojo.PopularGridPojo;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;

public interface HomeItemInterface {
    public void OnitemTrendingClicked(PopularGridPojo pojo);
    public void OnitemTrendingHomeClicked(TrendingPojo pojo);
    public void OnitemRecommendedClicked(RecommendedPojo pojo);
    public void OnitemRecentlyClicked(RecentlyUploadedPojo pojo);
    public void OnitemSportsClicked(SportsPicksPojo pojo);
    /**
     * This is the only item method with an extra String key next to the pojo.
     */
    public void OnitemFeaturedClicked(FeaturedChannelsPojo pojo,String key);
    /**
     * Overloaded with the next method; Java picks between EditorPicksHomePojo and EditorPicksPojo
     * by the argument's static type.
     */
    public void OnitemEditorPickClicked(EditorPicksHomePojo pojo);
    public void OnitemEditorPickClicked(EditorPicksPojo data);
    public void OnChannelTrendingClicked(View view, TrendingPojo obj);
    public void OnChannelEditorPickClicked(View view, EditorPicksHomePojo obj);
    public void OnChannelFeaturedClicked(View view, FeaturedChannelsPojo obj);
    public void OnChannelRecommendedClicked(View view, RecommendedPojo obj);
    public void OnChannelSportsClicked(View view, SportsPicksPojo obj);
    public void OnChannelRecentlyClicked(View view, RecentlyUploadedPojo obj);
    public void OnShowMoreTrendingHomeClicked(View view, TrendingPojo obj);
    public void OnShowMoreEditorPickClicked(View view, EditorPicksHomePojo obj);
    public void OnShowMoreRecommendedClicked(View view, RecommendedPojo obj);
    public void OnShowMoreRecentlyClicked(View view, RecentlyUploadedPojo obj);
    public void ShowMore(String type);
    /**
     * Unlike every other method here, this one takes a PlaylistPojo from the channel page package.
     */
    public void showClickedFav(PlaylistPojo item);
    public void seeAll(String type);
}
