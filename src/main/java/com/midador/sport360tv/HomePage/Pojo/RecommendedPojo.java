/*
 * Holds the data of one recommended video together with the channel that posted it: titles,
 * images, share and player links, social links, counts and Arabic variants of several texts, plus
 * a list of media source maps. It has no logic. Each getter returns its field, and each setter
 * stores the given reference, null included, with no checks or conversion. Most fields are public,
 * so code can read or write them directly and skip the accessors. A few are package-private and
 * can be reached from outside this package only through their accessors. Because the class is
 * Serializable, an instance carries every field when serialized; the media source list is an
 * ArrayList of HashMaps, and both are serializable types.
 */
package com.midador.sport360tv.HomePage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Counts such as views, followersuservideocount and followersuserfollowingcount, and values like
 * upload_time and videoruntime, are stored as Strings exactly as set. Any arithmetic or date
 * handling therefore needs parsing by the caller, and an unset field reads as null.
 */
public class RecommendedPojo implements Serializable {

    /**
     * The four channel fields are public and have no accessors next to them. Their getters and
     * setters sit further down, with channelNameArabic's just after full_name, and any of these
     * fields can also be assigned directly.
     */
    public String channelID ;
    public String channelName ;
    public String channelIcon ;
    public String channelNameArabic ;

    /**
     * The Arabic-variant fields in this group are package-private, unlike their English
     * counterparts such as followersbio and followersuserimage, so code in other packages must go
     * through these accessors.
     */
    public String getFollowersuserimageArabic() {
        return followersuserimageArabic;
    }

    public void setFollowersuserimageArabic(String followersuserimageArabic) {
        this.followersuserimageArabic = followersuserimageArabic;
    }

    /** Channel profile image in arabic format. */
    String followersuserimageArabic ;

    public String getFollowerstwitterlinkArabic() {
        return followerstwitterlinkArabic;
    }

    public void setFollowerstwitterlinkArabic(String followerstwitterlinkArabic) {
        this.followerstwitterlinkArabic = followerstwitterlinkArabic;
    }

    /** Channel twitter link in arabic format. */
    String followerstwitterlinkArabic;

    public String getFollowersfacebooklinkArabic() {
        return followersfacebooklinkArabic;
    }

    public void setFollowersfacebooklinkArabic(String followersfacebooklinkArabic) {
        this.followersfacebooklinkArabic = followersfacebooklinkArabic;
    }

    /** Channel facebook link in arabic format. */
    String followersfacebooklinkArabic;

    public String getFollowersgooglelinkArabic() {
        return followersgooglelinkArabic;
    }

    public void setFollowersgooglelinkArabic(String followersgooglelinkArabic) {
        this.followersgooglelinkArabic = followersgooglelinkArabic;
    }

    /** Channel google+ link in arabic format. */
    String followersgooglelinkArabic;

    public String getFollowersbioArabic() {
        return followersbioArabic;
    }

    public void setFollowersbioArabic(String followersbioArabic) {
        this.followersbioArabic = followersbioArabic;
    }

    /** Channel bio in arabic format. */
    String followersbioArabic;

    public String getFollowersusercoverimageArabic() {
        return followersusercoverimageArabic;
    }

    public void setFollowersusercoverimageArabic(String followersusercoverimageArabic) {
        this.followersusercoverimageArabic = followersusercoverimageArabic;
    }

    /** Channel cover image in arabic format. */
    String followersusercoverimageArabic;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /** Channel fullname in english format. */
    public String full_name ;

    public String getChannelNameArabic() {
        return channelNameArabic;
    }

    public void setChannelNameArabic(String channelNameArabic) {
        this.channelNameArabic = channelNameArabic;
    }

    /**
     * This getter and the setter placed after GeoRestriction both act on the public sharevideo_url
     * field, which is declared just after that setter.
     */
    public String getSharevideo_url() {
        return sharevideo_url;
    }

    public String getGeo() {
        return Geo;
    }

    public void setGeo(String geo) {
        this.Geo = geo;
    }
    /**
     * Geo, Tags, Privacy, Status and GeoRestriction are package-private and have no comment of
     * their own. They hold whatever strings the filler passes, and no allowed set of values is
     * enforced here.
     */
    String Geo ;

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        this.Tags = tags;
    }
    String Tags ;

    public String getPrivacy() {
        return Privacy;
    }

    public void setPrivacy(String privacy) {
        this.Privacy = privacy;
    }
    String Privacy ;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
    String Status;

    public String getGeoRestriction() {
        return GeoRestriction;
    }

    public void setGeoRestriction(String geoRestriction) {
        this.GeoRestriction = geoRestriction;
    }
    String GeoRestriction;

    public void setSharevideo_url(String sharevideo_url) {
        this.sharevideo_url = sharevideo_url;
    }

    /** Shareable url for the videos in portal. */
    public String sharevideo_url ;

    /**
     * jwplayerUrl is package-private, so outside this package only getJwplayerUrl and
     * setJwplayerUrl reach it.
     */
    public String getJwplayerUrl() {
        return jwplayerUrl;
    }

    public void setJwplayerUrl(String jwplayerUrl) {
        this.jwplayerUrl = jwplayerUrl;
    }

    /** Recommended jwplayer url. */
    String jwplayerUrl ;


    public String getFollowersbio() {
        return followersbio;
    }

    public void setFollowersbio(String followersbio) {
        this.followersbio = followersbio;
    }

    /**
     * The twitter link setter comes before its getter, which follows the google link accessors;
     * both use the public followerstwitterlink field declared further down.
     */
    public void setFollowerstwitterlink(String followerstwitterlink) {
        this.followerstwitterlink = followerstwitterlink;
    }

    public String getFollowersfacebooklink() {
        return followersfacebooklink;
    }

    public void setFollowersfacebooklink(String followersfacebooklink) {
        this.followersfacebooklink = followersfacebooklink;
    }

    public String getFollowersgooglelink() {
        return followersgooglelink;
    }

    public void setFollowersgooglelink(String followersgooglelink) {
        this.followersgooglelink = followersgooglelink;
    }

    public String getFollowerstwitterlink() {

        return followerstwitterlink;
    }

    public String getFollowersuserid() {
        return followersuserid;
    }

    public void setFollowersuserid(String followersuserid) {
        this.followersuserid = followersuserid;
    }

    public String getFollowersusername() {
        return followersusername;
    }

    public void setFollowersusername(String followersusername) {
        this.followersusername = followersusername;
    }

    /**
     * Setting a count accepts any text, for example an empty or non-numeric string, because the
     * field is a String and nothing here validates it.
     */
    public String getFollowersuservideocount() {
        return followersuservideocount;
    }

    public void setFollowersuservideocount(String followersuservideocount) {
        this.followersuservideocount = followersuservideocount;
    }

    public String getFollowersuserfollowingcount() {
        return followersuserfollowingcount;
    }

    public void setFollowersuserfollowingcount(String followersuserfollowingcount) {
        this.followersuserfollowingcount = followersuserfollowingcount;
    }

    public String getFollowersuserimage() {
        return followersuserimage;
    }

    public void setFollowersuserimage(String followersuserimage) {
        this.followersuserimage = followersuserimage;
    }

    public String getFollowersusercoverimage() {
        return followersusercoverimage;
    }

    public void setFollowersusercoverimage(String followersusercoverimage) {
        this.followersusercoverimage = followersusercoverimage;
    }

    /** Channel following twitter link. */
    public String followerstwitterlink;

    /** Channel following google link. */
    public String followersgooglelink;

    /** Channel following facebook link. */
    public String followersfacebooklink;

    /** Channel following bio. */
    public String followersbio;

    /** Channel following cover image. */
    public String followersusercoverimage;

    /** Channel following image. */
    public String followersuserimage;

    /** Channel following count. */
    public String followersuserfollowingcount;

    /** Channel video count. */
    public String followersuservideocount;

    /** Channel following name. */
    public String followersusername;

    /** Channel following id. */
    public String followersuserid;


    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /** Thumbnail of the video. */
    public String img_url ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Video title. */
    public String title ;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }


    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    /** Upload date and time. */
    public String upload_time;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Description for a particular video.  */
    public String description;

    /**
     * The accessors spell VideoKey with a capital K while the field is videokey, and VideoID below
     * likewise differs in case from videoid. Each pair still reads and writes that one public
     * field.
     */
    public String getVideoKey() {
        return videokey;
    }

    public void setVideoKey(String videokey) {
        this.videokey = videokey;
    }

    /** Main video url for a particular video. */
    public String videokey;

    public String getVideoID() {
        return videoid;
    }

    public void setVideoID(String videoid) {
        this.videoid = videoid;
    }

    /** Video id for a particular video. */
    public String videoid;


    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes maps changes
     * this object's sources too. The result is null until setMediaSources is called or the field
     * is assigned.
     */
    public ArrayList<HashMap<String, String>> getMediaSources() {
        return mediaSources;
    }

    /**
     * Keeps the list reference passed in, so later edits to that list by the caller show up here
     * as well; passing null clears the sources.
     */
    public void setMediaSources(ArrayList<HashMap<String, String>> mediaSources) {
        this.mediaSources = mediaSources;
    }

    /** Media sources for a particular video. */
    public ArrayList<HashMap<String, String>> mediaSources;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /** Views of the video */
    public String views ;

    /**
     * The runtime, like every other text field here, has no default and reads null until set.
     */
    public String getVideoruntime() {
        return videoruntime;
    }

    public void setVideoruntime(String videoruntime) {
        this.videoruntime = videoruntime;
    }

    /** video duration */
    public String videoruntime ;

    /**
     * cat_id is package-private and has no comment; only these accessors expose it outside the
     * package.
     */
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }
    String cat_id ;

}
