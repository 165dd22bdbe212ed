/*
 * Declares one method that receives a ChannelPojo together with a boolean active flag.
 */
package com.midador.sport360tv.Interface;

import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;

public interface CheckInterface {
    public void onItemClick(ChannelPojo item, boolean active);
}
