/*
 * Holds one editor-pick video entry as plain mutable fields: video details, channel info, a block
 * of follower profile fields with parallel Arabic variants, restriction and share fields, and a
 * list of media source maps. Every value is a String except mediaSources, and no method parses,
 * checks or derives anything. Each getter returns exactly what the last setter, the constructor or
 * a direct write to a public field stored. A new object starts with all fields null unless the
 * eight-argument constructor fills its subset, and setters can add the rest in any order.
 */
package com.midador.sport360tv.HomePage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serialization works because every field is a String or an ArrayList of HashMaps of Strings, and
 * all of these are serializable; a new field of a non-serializable type would make serialization
 * throw NotSerializableException.
 */
public class EditorPicksHomePojo implements Serializable {
    /**
     * These fields are public, so code can read or write them directly and skip the accessors;
     * both routes use the same storage. Counts and durations such as views and videoruntime are
     * kept as text, so callers parse or format them themselves.
     */
    public String img_url,title,channelName,channelIcon,upload_time,description,views,videoruntime,videokey,full_name, channelID, channelNameArabic,sharevideo_url;
    public String followersbio,followerstwitterlink,followersfacebooklink,followersgooglelink,followersuserid,followersusername,followersuservideocount,followersuserfollowingcount,followersuserimage,followersusercoverimage;
    /**
     * Arabic counterparts of the follower fields above. Nothing links a field to its Arabic twin,
     * so each must be set separately, and either one may be null while the other is filled.
     */
    public String followersbioArabic,followerstwitterlinkArabic,followersfacebooklinkArabic,followersgooglelinkArabic,followersuserimageArabic,followersusercoverimageArabic;

    public String videoid;
    /**
     * Package-private, unlike the fields above, so classes outside this package reach these values
     * only through the accessors.
     */
    String Geo,Tags,Privacy,Status,GeoRestriction,cat_id,jwplayerUrl;

    public String getJwplayerUrl() {
        return jwplayerUrl;
    }

    public void setJwplayerUrl(String jwplayerUrl) {
        this.jwplayerUrl = jwplayerUrl;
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
        // The field name is capitalised and the parameter is not, so the plain assignment targets
        // the field without needing this.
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
     * The list and its maps are stored and returned as the same references. A caller that changes
     * the list after passing it in changes what every holder of this object sees.
     */
    public ArrayList<HashMap<String, String>> mediaSources;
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

    /**
     * Stores the value as given; null and empty strings are accepted without a check.
     */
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
    public EditorPicksHomePojo() {
    }
    /**
     * Fills only eight fields. videoid, videokey, description, channelID, full_name and every
     * follower, Arabic, restriction and share field stay null until they are set separately. The
     * fourth argument, newteamTwoImg, is stored as channelIcon.
     */
    public EditorPicksHomePojo(String new_img_url,String new_title, String newchannelName,  String newteamTwoImg, String upload_time,String newviews,String newvideoruntime,ArrayList<HashMap<String, String>> newmediaSources) {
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
