/*
 * Declares a channel click method and a follow-or-unfollow method that also receives the item's
 * position.
 */
package com.midador.sport360tv.Interface;

import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;

public interface channelInterface {
    public void onItemClick(ChannelPojo item);
    public void onFollowandUnFollow(ChannelPojo item, String operation, int pos);
}
