/*
 * Serializable holder for one channel row. Channelfragment fills it field by field from a
 * followers response and passes it to ChannelActivity as an intent extra.
 */
package com.midador.sport360tv.ChannelPage.Pojo;

import java.io.Serializable;

public class ChannelPojo implements Serializable {


    public String img_url_arabic="";
    public String followersbioArabic="";
    public String followersgooglelinkArabic="";
    public String followersfacebooklinkArabic="";
    public String followerstwitterlinkArabic="";
    /**
     * Unlike the other String fields it has no initializer, so it starts as null rather than
     * empty.
     */
    public String followersusercoverimageArabic;
    public String channel_name_ar="";
    public String img_url="";
    public String channel_name="";
    public String followers_count="";
    public String channel_id="";

    public String userid="";
    public String username="";
    public String first_name="";
    public String last_name="";
    public String email="";
    public String ip="";
    public String signup_ip="";
    public String bio="";
    public String back_cover="";
    public String videos_count="";
    public String followerstwitterlink="";
    public String followersfacebooklink="";
    public String followersgooglelink="";
    public String shareUrl="";
    /**
     * Channelfragment sets this to "1" for every row it loads.
     */
    public String is_followed="";
    /**
     * Marks the row as selected in the channel filter. Channelfragment restores it by matching
     * channel_name.
     */
    public boolean ischecked=false;






}
