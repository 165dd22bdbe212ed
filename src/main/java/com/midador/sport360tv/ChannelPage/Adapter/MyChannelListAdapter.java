/*
 * Builds a sectioned list for the user's own channel on top of the multi-view RecyclerAdapter
 * base. Two DataListManagers hold the user's playlists and the saved playlists, and a single
 * header item heads the saved section. The three binders are registered in the constructor, and
 * the base picks one for each item. Callers fill the lists with addPlayList and addSavedPlayList,
 * which replace their contents, and attach the sections with addHeaderPlayList and
 * addHeaderSavedPlayList; the order of those two calls sets the order of the sections on screen.
 */
package com.midador.sport360tv.ChannelPage.Adapter;

import android.content.Context;

import com.solteza.multiviewadapter.DataItemManager;
import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.ChannelPage.Binders.HeaderMyChannelSavedPlaylistBinder;
import com.midador.sport360tv.ChannelPage.Binders.SavedplaylistBinder;
import com.midador.sport360tv.ChannelPage.Binders.playlistBinder;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.model.HeaderSports;

import java.util.List;

public class MyChannelListAdapter extends RecyclerAdapter {
    private DataListManager<PlaylistPojo> playlistDataListManager;
    private DataListManager<SavedplaylistPojo> SavedplaylistDataListManager;
    Context context;
    PlayListInterface playListInterface;

    public MyChannelListAdapter(Context context, PlayListInterface playListInterface,String user_id) {
        this.context = context;
        this.playListInterface = playListInterface;
        // Each manager is built with this adapter, so changes to its data go to this adapter.
        playlistDataListManager = new DataListManager<>(this);
        SavedplaylistDataListManager = new DataListManager<>(this);

        /*Register Binder for Item View*/
        registerBinder(new playlistBinder(context, playListInterface,user_id));
        registerBinder(new HeaderMyChannelSavedPlaylistBinder(context));
        registerBinder(new SavedplaylistBinder(context, playListInterface, user_id));
    }

    public void addPlayList(List<PlaylistPojo> dataList) {
        // Clearing before addAll makes each call replace the section's items rather than append to
        // them.
        playlistDataListManager.clear();
        playlistDataListManager.addAll(dataList);
    }

    public void addSavedPlayList(List<SavedplaylistPojo> dataList) {
        SavedplaylistDataListManager.clear();
        SavedplaylistDataListManager.addAll(dataList);
    }

    public void addHeaderPlayList(String Title) {
        // Attaches the playlist section directly, with no header item before it.
        addDataManager(playlistDataListManager);
    }

    public void addHeaderSavedPlayList(String Title) {
        // The HeaderSports item built with false is placed before the saved-playlist manager, so
        // the header renders above that section.
        addDataManager(new DataItemManager<>(this, new HeaderSports(Title, false)));
        addDataManager(SavedplaylistDataListManager);
    }

}
