/*
 * Carries one watch-later video's data as public fields that callers read and write directly,
 * since there are no accessors. Every String starts as "" and mediaSources starts as an empty
 * list, so a new instance gives empty values rather than null.
 */
package com.midador.sport360tv.MyListPage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class WatchLaterPojo implements Serializable {
    public String img_url = "", title = "", channelID = "", channelName = "",
            channelIcon = "", upload_time = "", views = "", videoruntime = "";
    public String description = "", videoid = "", videokey = "", username = "", email = "",
            likes_count = "", cat_id = "";
    public String Uploadtimesort = "", sharevideourl = "";


    public String followersuserid = "", followersusername = "", followersuservideocount = "",
            followersuserfollowingcount = "";
    /**
     * These field names differ from the matching ones in FavoritesPojo, so any code that copies
     * between the two classes has to map each field by hand.
     */
    public String followersuserimage = "", followerstwitterlinke = "", followersfacebooklinke = "", followersgooglelinke = "";
    public String followersbioe = "", followersusercoverimage = "";

    public String tag="",geo="",privacy="",status="",geo_restriction="";
    public String full_name="",channelNameArabic="",followersuserimageArabic="",followerstwitterlinkArabic="",followersfacebooklinkArabic="",followersgooglelinkArabic="";
    public String followersbioArabic="",followersusercoverimageArabic="";

    public String jwplayerUrl = "";
    /**
     * Each instance creates its own empty list, so adding sources to one object does not affect
     * another.
     */
    public ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();

}
