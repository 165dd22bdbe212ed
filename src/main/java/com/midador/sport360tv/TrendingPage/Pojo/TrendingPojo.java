/*
 * Holds the data for one video item: its title, thumbnail, channel, uploader profile, counts,
 * share and player links and a list of media sources. Every value is kept as a String except the
 * media sources, which are a list of string-to-string maps. Instances are filled either by the
 * eight-argument constructor or by the empty constructor followed by setters or direct field
 * writes. No accessor validates or converts its value, so a number such as views is stored exactly
 * as given.
 */
package com.midador.sport360tv.TrendingPage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is a String or an ArrayList of HashMaps of Strings, all serializable JDK types, so
 * default Java serialization covers the whole object; with no serialVersionUID declared, the JVM
 * computes one from the class shape, and adding or removing members changes it.
 */
public class TrendingPojo implements Serializable {

	public String img_url;
	public String title;
	/**
	 * Each map describes one source as string keys and values; the setter stores the caller's list
	 * reference, so later changes to that list show through this object.
	 */
	public ArrayList<HashMap<String,String>> mediaSources;
	public String channelName;
	public String channelNameArabic;
	public String channelID;
	public String videokey;
	public String videoid;
	public String channelIcon;
	public String upload_time;
	public String description;
	/**
	 * Views, runtime and likes are text here; any arithmetic on them needs parsing by the caller.
	 */
	public String views;
	public String videoruntime;
	/**
	 * Written through setlikes_count or the public field; no getter exists, so readers use the
	 * field directly.
	 */
	public String likes_count;
	public String followersuserid;
	public String followersusername;
	public String full_name;
	public String followersuservideocount;
	public String followersuserfollowingcount;
	public String followersuserimage;
	public String followersusercoverimage;

	/**
	 * These Arabic variants are package-private, unlike their public English counterparts, so code
	 * outside this package can reach them only through the accessors below.
	 */
	String followersusercoverimageArabic;
	String followersuserimageArabic;

	String followersfacebooklinkArabic;
	String followerstwitterlinkArabic;
	String followersgooglelinkArabic;
	String followersbioArabic;



	public String followersbio;
	public String followerstwitterlink;
	public String followersfacebooklink;
	public String followersgooglelink;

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
	 * A method may refer to a field declared further down the class, so this getter compiles even
	 * though jwplayerUrl is declared after it.
	 */
	public String getJwplayerUrl() {
		return jwplayerUrl;
	}

	public void setJwplayerUrl(String jwplayerUrl) {
		this.jwplayerUrl = jwplayerUrl;
	}

	/**
	 * Package-private with no public twin, so outside this package the getter and setter are the
	 * only access.
	 */
	String jwplayerUrl;

	String cat_id;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getGeo() {
		return Geo;
	}

	/**
	 * Assigning without "this." works because the field is capitalised and the parameter is not;
	 * if the parameter were also named Geo, the line would assign the parameter to itself and
	 * leave the field null.
	 */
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

	public void setGeoRestriction(String geoRestriction) {
		GeoRestriction = geoRestriction;
	}

	/**
	 * These capitalised fields are reached only through the Geo, Tags, Privacy, Status and
	 * GeoRestriction accessors above.
	 */
	String Geo;
	String Tags;
	String Privacy;
	String Status;
	String GeoRestriction;

	public String getSharevideo_url() {
		return sharevideo_url;
	}

	public void setSharevideo_url(String sharevideo_url) {
		this.sharevideo_url = sharevideo_url;
	}

	public String sharevideo_url;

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

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getTitle() {

		return title;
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
	 * The accessor uses the casing VideoKey while the field is videokey; the same applies to
	 * VideoID and videoid below.
	 */
	public String getVideoKey() {
		return videokey;
	}

	public void setVideoKey(String videokey) {
		this.videokey = videokey;
	}

	public String getVideoID() {
		return videoid;
	}

	public void setVideoID(String videoid) {
		this.videoid = videoid;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<HashMap<String, String>> getMediaSources() {
		return mediaSources;
	}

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
	 * Sets only these eight fields; for example, new TrendingPojo(img, "Final", "Ch", icon, t,
	 * "120", "3:05", list) leaves description, videokey, videoid and the follower fields null
	 * until set separately.
	 */
	public TrendingPojo(String img_url, String title, String channelName, String channelIcon, String upload_time, String views, String videoruntime, ArrayList<HashMap<String, String>> mediaSources) {
		this.img_url = img_url;
		this.title = title;
		this.channelName = channelName;
		this.channelIcon = channelIcon;
		this.upload_time = upload_time;
		this.views = views;
		this.videoruntime = videoruntime;
		this.mediaSources = mediaSources;
	}

	public void setlikes_count(String likes_count) {
		this.likes_count = likes_count;
	}

	/**
	 * Leaves every field null, so callers must populate the object through setters or the public
	 * fields before use.
	 */
	public TrendingPojo() {

	}
}
