/*
 * Holds one favorited video's data as a mutable, serializable record: video metadata, uploader
 * channel and profile details, Arabic variants of several profile fields, and a list of media
 * sources. Every value goes in and out through plain accessors with no checks or conversion, so a
 * caller gets back exactly the string it stored. String fields stay null until their setter is
 * called, and sortviewscount starts at 0. All fields are Strings, one int and an ArrayList of
 * String-to-String HashMaps, so Java serialization can write a whole instance.
 */
package com.midador.sport360tv.MyListPage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields other than sharevideo_url are package-private, so classes in this package can read or
 * write them without the accessors. Some fields are declared after the methods that use them,
 * which Java allows for instance fields.
 */
public class FavoritesPojo implements Serializable {


    /**
     * These five capitalized fields differ from their setter parameters only by case, so their
     * setters assign them without this., for example Geo = geo.
     */
    String Geo;
    String Tags;
    String Privacy;
    String Status;
    String GeoRestriction;
    /**
     * View counts and times are kept as text exactly as set; favView, for instance, is never
     * parsed into a number here.
     */
    String favTitle,favView,favTimeadded,favChannel,favThumbnail,uploadtimesort;
    /**
     * channelid is reached through getChannelID and setChannelID, not through a getter spelled
     * after the field.
     */
    String userid,channelid;
    String favRuntime;
    /**
     * videoUrl has two accessor pairs, getVideoUrl/setVideoUrl and getVideoURL/setVideoURL, and
     * both pairs read and write this one field.
     */
    String videoUrl,channelIcon;

    /**
     * Public and also backed by getSharevideo_url and setSharevideo_url, so writing the field
     * directly or through the setter has the same effect.
     */
    public String sharevideo_url;

    /**
     * Identifiers and counts such as videoid, cat_id and likes_count are stored as text and
     * returned unchanged.
     */
    String email,videoid,videokey,description,likes_count,cat_id,username;

    /**
     * Each map describes one media source as string keys and values; the list stays null until
     * setMediaSources is called.
     */
    ArrayList<HashMap<String, String>> mediaSources;
    /**
     * The only numeric field; it starts at 0 rather than null, so getSortviewscount on a new
     * instance returns 0.
     */
    int sortviewscount=0;

    public String getFollowersuserimageArabic() {
        return followersuserimageArabic;
    }

    public void setFollowersuserimageArabic(String followersuserimageArabic) {
        this.followersuserimageArabic = followersuserimageArabic;
    }

    public String getFollowerstwitterlinkArabic() {
        return followerstwitterlinkArabic;
    }

    public void setFollowerstwitterlinkArabic(String followerstwitterlinkArabic) {
        this.followerstwitterlinkArabic = followerstwitterlinkArabic;
    }

    public String getFollowersfacebooklinkArabic() {
        return followersfacebooklinkArabic;
    }

    public void setFollowersfacebooklinkArabic(String followersfacebooklinkArabic) {
        this.followersfacebooklinkArabic = followersfacebooklinkArabic;
    }

    public String getFollowersgooglelinkArabic() {
        return followersgooglelinkArabic;
    }

    public void setFollowersgooglelinkArabic(String followersgooglelinkArabic) {
        this.followersgooglelinkArabic = followersgooglelinkArabic;
    }

    public String getFollowersbioArabic() {
        return followersbioArabic;
    }

    public void setFollowersbioArabic(String followersbioArabic) {
        this.followersbioArabic = followersbioArabic;
    }

    public String getFollowersusercoverimageArabic() {
        return followersusercoverimageArabic;
    }

    public void setFollowersusercoverimageArabic(String followersusercoverimageArabic) {
        this.followersusercoverimageArabic = followersusercoverimageArabic;
    }

    /**
     * Arabic counterparts of the followers profile fields. Each has its own accessor pair and is
     * never filled from the non-Arabic value, so both must be set separately.
     */
    String followersuserimageArabic;
    String followerstwitterlinkArabic;
    String followersfacebooklinkArabic;
    String followersgooglelinkArabic;
    String followersbioArabic;
    String followersusercoverimageArabic;
    /**
     * Independent of channelName; setting one leaves the other as it was.
     */
    String channelNameArabic;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    String full_name;

    public String getChannelNameArabic() {
        return channelNameArabic;
    }

    public void setChannelNameArabic(String channelNameArabic) {
        this.channelNameArabic = channelNameArabic;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    String channelName;

    public String getPlaylistname() {
        return playlistname;
    }

    public void setPlaylistname(String playlistname) {
        this.playlistname = playlistname;
    }

    String playlistname;




    public String getFollowersusercoverimage() {

        return followersusercoverimage;
    }

    public void setFollowersusercoverimage(String followersusercoverimage) {
        this.followersusercoverimage = followersusercoverimage;
    }

    String followersusercoverimage;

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

    public String getFollowerstwitterlink() {
        return followerstwitterlink;
    }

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

    public String getFollowersbio() {
        return followersbio;
    }

    public void setFollowersbio(String followersbio) {
        this.followersbio = followersbio;
    }

    /**
     * Profile data for a followed user. Counts such as followersuservideocount and
     * followersuserfollowingcount are text, so callers must parse them before doing arithmetic.
     */
    String followersuserid;
    String followersusername;
    String followersuservideocount;
    String followersuserfollowingcount;
    String followersuserimage;
    String followerstwitterlink;
    String followersfacebooklink;
    String followersgooglelink;
    String followersbio;


    public String getSharevideo_url() {
        return sharevideo_url;
    }

    public int getSortviewscount() {
        return sortviewscount;
    }

    public void setSortviewscount(int sortviewscount) {
        this.sortviewscount = sortviewscount;
    }

    public void setSharevideo_url(String sharevideo_url) {
        this.sharevideo_url = sharevideo_url;
    }
    public String getGeo() {
        return Geo;
    }

    public void setGeo(String geo) {
        Geo = geo;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getPrivacy() {
        return Privacy;
    }

    public void setPrivacy(String privacy) {
        Privacy = privacy;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getGeoRestriction() {
        return GeoRestriction;
    }

    public String getJwplayerUrl() {
        return jwplayerUrl;
    }

    public void setJwplayerUrl(String jwplayerUrl) {
        this.jwplayerUrl = jwplayerUrl;
    }

    /**
     * Held apart from videoUrl and sharevideo_url; each of the three URLs is set on its own, and
     * none is derived from another.
     */
    String jwplayerUrl;

    public void setGeoRestriction(String geoRestriction) {
        GeoRestriction = geoRestriction;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFavRuntime() {
        return favRuntime;
    }

    public void setFavRuntime(String favRuntime) {
        this.favRuntime = favRuntime;
    }

    public String getUploadtimesort() {
        return uploadtimesort;
    }

    public void setUploadtimesort(String uploadtimesort) {
        this.uploadtimesort = uploadtimesort;
    }

    public String getFavTitle() {
        return favTitle;
    }

    public String getFavThumbnail() {
        return favThumbnail;
    }

    public void setFavThumbnail(String favThumbnail) {
        this.favThumbnail = favThumbnail;
    }

    public void setFavTitle(String favTitle) {
        this.favTitle = favTitle;
    }

    public String getFavTimeadded() {
        return favTimeadded;
    }

    public void setFavTimeadded(String favTimeadded) {
        this.favTimeadded = favTimeadded;
    }

    public String getFavView() {
        return favView;
    }

    public void setFavView(String favView) {
        this.favView = favView;
    }

    public String getFavChannel() {
        return favChannel;
    }

    public void setFavChannel(String favChannel) {
        this.favChannel = favChannel;
    }

    /**
     * Returns the field channelid. Outside this package, this capitalized getter is the only way
     * to read it.
     */
    public String getChannelID() {
        return channelid;
    }

    public void setChannelID(String channelid) {
        this.channelid = channelid;
    }

    /**
     * Reads the same field as getVideoURL, so whichever setter ran last decides the value of both
     * getters.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public String getEmail() {
        return email;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getVideokey() {
        return videokey;
    }

    public String getDescription() {
        return description;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public String getCat_id() {
        return cat_id;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * change this object's mediaSources.
     */
    public ArrayList<HashMap<String, String>> getMediaSources() {
        return mediaSources;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Alias of getVideoUrl: after setVideoURL("a"), getVideoUrl() also returns "a".
     */
    public String getVideoURL() {
        return videoUrl;
    }

    /**
     * Writes videoUrl, the field that setVideoUrl also writes, so the last of the two calls wins.
     */
    public void setVideoURL(String video_url) {
        this.videoUrl = video_url;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setVideokey(String videokey) {
        this.videokey = videokey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show up through
     * getMediaSources.
     */
    public void setMediaSources(ArrayList<HashMap<String, String>> mediaSources) {
        this.mediaSources = mediaSources;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
