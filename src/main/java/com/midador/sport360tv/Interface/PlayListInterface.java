/*
 * Declares two click methods, one for PlaylistPojo and one for SavedplaylistPojo. Each receives
 * the View and a String operation.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;

public interface PlayListInterface {
    public void onShowClick(View view, PlaylistPojo pojo, String operation);
    public void onShowClickforSavedPlaylist(View view, SavedplaylistPojo pojo, String operation);
}
