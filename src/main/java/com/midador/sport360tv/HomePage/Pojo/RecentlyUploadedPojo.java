/*
 * Holds one recently-uploaded video entry with the same set of values as EditorPicksHomePojo:
 * video details, channel fields, follower profile fields with Arabic variants, restriction and
 * share fields, and a list of media source maps. The two classes share no supertype, so data moves
 * from one to the other only by copying each field. Every value is a String except mediaSources,
 * and no method checks or converts input. Objects start with all fields null unless the
 * eight-argument constructor fills its subset.
 */
package com.midador.sport360tv.HomePage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serialization works because every field is a String or an ArrayList of HashMaps of Strings; a
 * field of a non-serializable type would make serialization throw NotSerializableException.
 */
public class RecentlyUploadedPojo implements Serializable {
    public String img_url,title,channelName,channelIcon,upload_time,description,views,videoruntime,videokey;
    /**
     * Package-private, so classes outside this package reach it only through getJwplayerUrl and
     * setJwplayerUrl.
     */
    String jwplayerUrl;
    /**
     * The list is held by reference, so changes a caller makes to it after handing it over are
     * visible through getMediaSources.
     */
    public ArrayList<HashMap<String, String>> mediaSources;
    public String videoid;
    public String full_name, channelID, channelNameArabic;
    /**
     * Public, so these follower fields can be read or written directly as well as through their
     * accessors.
     */
    public String followersbio,followerstwitterlink,followersfacebooklink,followersgooglelink,followersuserid,followersusername,followersuservideocount,followersuserfollowingcount,followersuserimage,followersusercoverimage;
    /**
     * Unlike the public follower fields above, these Arabic variants are package-private, so
     * outside code must use the accessors. Each is independent of its plain twin and may be null
     * while the twin is filled.
     */
    String followersbioArabic,followerstwitterlinkArabic,followersfacebooklinkArabic,followersgooglelinkArabic,followersuserimageArabic,followersusercoverimageArabic;

    public String getJwplayerUrl() {
        return jwplayerUrl;
    }

    public void setJwplayerUrl(String jwplayerUrl) {
        this.jwplayerUrl = jwplayerUrl;
    }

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

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getChannelNameArabic() {
        return channelNameArabic;
    }

    public void setChannelNameArabic(String channelNameArabic) {
        this.channelNameArabic = channelNameArabic;
    }

    /**
     * Declared among the methods, but these are ordinary instance fields that start null like the
     * rest.
     */
    String cat_id;
    String Geo,Tags,Privacy,Status,GeoRestriction;
    public String sharevideo_url;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getGeo() {
        return Geo;
    }

    public void setGeo(String geo) {
        // The capitalised field name differs from the parameter, so the plain assignment already
        // targets the field.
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

    public void setGeoRestriction(String geoRestriction) {
        GeoRestriction = geoRestriction;
    }

    public String getSharevideo_url() {
        return sharevideo_url;
    }

    /**
     * Also reachable as a public field, so a direct write bypasses this setter and is seen by
     * getSharevideo_url all the same.
     */
    public void setSharevideo_url(String sharevideo_url) {
        this.sharevideo_url = sharevideo_url;
    }

    public String getFollowersbio() {
        return followersbio;
    }

    public void setFollowersbio(String followersbio) {
        this.followersbio = followersbio;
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

    public String getFollowersusercoverimage() {
        return followersusercoverimage;
    }

    public void setFollowersusercoverimage(String followersusercoverimage) {
        this.followersusercoverimage = followersusercoverimage;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The accessor pair is named VideoKey while the field is videokey, so bean-style property
     * naming gives videoKey, which differs from the field name in case.
     */
    public String getVideoKey() {
        return videokey;
    }

    public void setVideoKey(String Videokey) {
        videokey = Videokey;
    }
    public String getVideoID() {
        return videoid;
    }

    public void setVideoID(String Videoid) {
        videoid = Videoid;
    }

    public ArrayList<HashMap<String, String>> getMediaSources() {
        return mediaSources;
    }

    /**
     * Stores the reference without copying it. Null is accepted, and getMediaSources then returns
     * null, so readers must check before iterating.
     */
    public void setMediaSources(ArrayList<HashMap<String, String>> mediaSources) {
        this.mediaSources = mediaSources;
    }
    public String getViews() {
        return views;
    }

    /**
     * Kept as text; a value that is not a number is stored without error, and any parsing happens
     * in the caller.
     */
    public void setViews(String views) {
        this.views = views;
    }

    public String getVideoruntime() {
        return videoruntime;
    }

    public void setVideoruntime(String videoruntime) {
        this.videoruntime = videoruntime;
    }
    /**
     * Leaves every field null; callers fill it through the setters or the public fields.
     */
    public RecentlyUploadedPojo() {
    }
    /**
     * Fills only eight fields. videoid, videokey, description, channelID, jwplayerUrl and every
     * follower, Arabic, restriction and share field stay null until they are set separately. The
     * fourth argument, newteamTwoImg, is stored as channelIcon.
     */
    public RecentlyUploadedPojo(String new_img_url,String new_title, String newchannelName,  String newteamTwoImg, String upload_time,String newviews,String newvideoruntime,ArrayList<HashMap<String, String>> newmediaSources) {
        this.img_url=new_img_url;
        this.title=new_title;
        this.channelName =newchannelName;
        this.channelIcon =newteamTwoImg;
        this.upload_time=upload_time;
        this.views=newviews;
        this.videoruntime=newvideoruntime;
        this.mediaSources=newmediaSources;
    }
}
