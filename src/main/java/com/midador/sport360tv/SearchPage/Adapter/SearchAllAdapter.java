/*
 * Builds one search results list that mixes videos, channels and playlists. The constructor
 * registers one binder per item type, and all three share the same context, SearchInterface and
 * user id. Each binder's canBindData claims items by class. Each result type lives in its own
 * DataListManager. The caller attaches a manager with addVideos, addChannels or addPlaylist and
 * fills it with the matching add...List method.
 */
package com.midador.sport360tv.SearchPage.Adapter;

import android.content.Context;

import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.SearchPage.Binder.SearchChannelsbinder;
import com.midador.sport360tv.SearchPage.Binder.SearchPlaylistbinder;
import com.midador.sport360tv.SearchPage.Binder.SearchVideosbinder;

import java.util.List;

public class SearchAllAdapter extends RecyclerAdapter {
    /**
     * Each manager is built with this adapter as its owner during field initialisation, so all
     * three exist before the constructor body or any add call runs.
     */
    private DataListManager<EditorPicksHomePojo> VideosManager = new DataListManager<>(this);
    private DataListManager<ChannelPojo> ChannlesManager = new DataListManager<>(this);
    private DataListManager<PlaylistPojo> playlistManager = new DataListManager<>(this);

    public SearchAllAdapter(Context context, SearchInterface searchInterface, String userid) {
        registerBinder(new SearchVideosbinder(context,searchInterface,userid));
        registerBinder(new SearchChannelsbinder(context,searchInterface,userid));
        registerBinder(new SearchPlaylistbinder(context,searchInterface,userid));
    }

    public void addVideos() {
        addDataManager(VideosManager);
    }

    public void addChannels() {
        addDataManager(ChannlesManager);
    }

    public void addPlaylist(){
        addDataManager(playlistManager);
    }

    /**
     * Replaces the section's contents rather than appending, then refreshes the whole adapter. For
     * example, a call with 5 videos followed by a call with 3 leaves 3, not 8.
     */
    public void addVideosList(List<EditorPicksHomePojo> dataList){
        VideosManager.clear();
        VideosManager.addAll(dataList);
        notifyDataSetChanged();
    }
    public void addChannelsList(List<ChannelPojo> dataList){
        ChannlesManager.clear();
        ChannlesManager.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * addPlayList, with a capital L, fills the playlist section, while addPlaylist attaches it.
     */
    public void addPlayList(List<PlaylistPojo> dataList){
        playlistManager.clear();
        playlistManager.addAll(dataList);
        notifyDataSetChanged();
    }
}
