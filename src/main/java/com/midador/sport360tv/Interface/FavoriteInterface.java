/*
 * Declares item-click handling for favourites and watch-later entries, plus a more-options action
 * keyed by position and id.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;

public interface FavoriteInterface {
    /**
     * These two itemClicked overloads are chosen at compile time by the static type of the
     * argument, FavoritesPojo or WatchLaterPojo.
     */
    public void itemClicked(FavoritesPojo favoritesPojo);
    public void itemClicked(WatchLaterPojo watchLaterPojo);
    void callFavMore(View view, final int pos, String id);
}
