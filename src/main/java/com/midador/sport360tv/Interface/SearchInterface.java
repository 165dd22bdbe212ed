/*
 * Declares the search-result actions. The first three methods act on a video item
 * (EditorPicksHomePojo): open it, show more options, or open its channel. The last two act on a
 * ChannelPojo: open it, or follow or unfollow it.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;

public interface SearchInterface {

    void onVideoItemClick(View view, EditorPicksHomePojo item);
    void onClickVideoMore(View view, EditorPicksHomePojo item);
    void onVideoChannelClick(View view, EditorPicksHomePojo item);
    void onChannelClick(View view, ChannelPojo item);
    /**
     * The String operation carries the follow or unfollow choice; unlike channelInterface, no
     * position is passed.
     */
    void onFollowandUnFollow(ChannelPojo item, String operation);
}
