/*
 * Holds one video's fields as parsed from a server reply: channel and follower details in English
 * and Arabic variants, plus its comment and like figures. Because it is Serializable, the whole
 * object can be put in an Intent or Bundle extra.
 */
package com.midador.sport360tv.CommentsPage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One of the user's published videos with its comment figures. Strings start as "" so a field the
 * reply lacks reads as empty rather than null.
 */
public class CommentsVideoPojo implements Serializable {
    public String img_url = "", title = "", channelID = "", channelName = "",
            channelIcon = "", upload_time = "", views = "", videoruntime = "";
    public String description = "", videoid = "", videokey = "", username = "", email = "", cat_id = "";
    /**
     * is_favourite starts at "0" rather than empty.
     */
    public String Uploadtimesort = "", sharevideourl = "", is_favourite = "0", last_comment_date = "";

    public String followersuserid = "", followersusername = "", followersuservideocount = "",
            followersuserfollowingcount = "";
    public String followersuserimage = "", followerstwitterlinke = "", followersfacebooklinke = "", followersgooglelinke = "";
    public String followersbioe = "", followersusercoverimage = "";

    public String tag = "", geo = "", privacy = "", status = "", geo_restriction = "";
    public String full_name = "", channelNameArabic = "", followersuserimageArabic = "", followerstwitterlinkArabic = "", followersfacebooklinkArabic = "", followersgooglelinkArabic = "";
    public String followersbioArabic = "", followersusercoverimageArabic = "";

    public String jwplayerUrl = "";
    /**
     * These ints start at 0. comments_count is a boxed Integer set to 0, so it reads as 0 unless
     * null is assigned.
     */
    public int likes_count, reported_comments;
    public Integer comments_count = 0;
    /**
     * Starts empty; each entry is a string-to-string map for one media source.
     */
    public ArrayList<HashMap<String, String>> mediaSources = new ArrayList<HashMap<String, String>>();

}
