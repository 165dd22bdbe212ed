/*
 * Holds one featured channel's data: id, title, thumbnail, description, premium and follow state,
 * follower count, plain and Arabic names, share URL, and social-link and image fields with Arabic
 * variants. It is a plain mutable container with only a no-argument constructor, so every field
 * starts null. All values are Strings, nothing is checked or converted, and each getter returns
 * whatever its setter last stored.
 */
package com.midador.sport360tv.HomePage.Pojo;

import java.io.Serializable;

/**
 * Serialization works because every field is a String.
 */
public class FeaturedChannelsPojo implements Serializable {
    /**
     * Package-private, so code outside this package must use the accessors. Flags such as premium
     * and is_followed, and the count in followers, are text, so any comparison or arithmetic is up
     * to the caller.
     */
    String channelid,title,thumb,description,premium,followers,is_followed,channel_name,channel_namearabic;
    /**
     * The only public field, so it can also be written directly, which bypasses setSharevideo_url.
     */
    public String sharevideo_url;
    String followersfacebooklink;
    /**
     * Each Arabic-suffixed field is independent of its plain twin; setting one never fills the
     * other.
     */
    String followersfacebooklinkArabic;
    String followersgooglelink;
    String followersgooglelinkArabic;
    String followerstwitterlink;
    String followerstwitterlinkArabic;
    String followersuservideocount;
    String followersuserimageArabic;
    String followersbioArabic;
    String followersusercoverimageArabic;
    String followersusercoverimage;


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

    public String getChannel_namearabic() {
        return channel_namearabic;
    }

    public void setChannel_namearabic(String channel_namearabic) {
        this.channel_namearabic = channel_namearabic;
    }


    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getIs_followed() {
        return is_followed;
    }

    /**
     * Accepts any string or null. This class never interprets the value, so its meaning depends
     * entirely on the code that fills and reads it.
     */
    public void setIs_followed(String is_followed) {
        this.is_followed = is_followed;
    }

    public String getSharevideo_url() {
        return sharevideo_url;
    }

    public void setSharevideo_url(String sharevideo_url) {
        this.sharevideo_url = sharevideo_url;
    }

    public String getFollowersusercoverimage() {
        return followersusercoverimage;
    }

    public void setFollowersusercoverimage(String followersusercoverimage) {
        this.followersusercoverimage = followersusercoverimage;
    }

    public String getFollowersuservideocount() {
        return followersuservideocount;
    }

    public void setFollowersuservideocount(String followersuservideocount) {
        this.followersuservideocount = followersuservideocount;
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

    /**
     * The only constructor, so readers should expect null in any field the caller has not set.
     */
    public FeaturedChannelsPojo(){}
    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPremium() {
        return premium;
    }

    /**
     * Stored verbatim. A caller that needs a boolean must compare the text itself, because this
     * class makes no conversion.
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        // Kept as text, like the other counts here, so a non-numeric value is stored without any
        // error.
        this.followers = followers;
    }
}
