/*
 * Holds the display data of one sports-pick item: image URL, title, channel name and icon, upload
 * time, views, text flags for an available external link and for being a playlist, and the
 * playlist length. The single constructor takes all nine values, so every instance starts fully
 * filled and there is no no-argument form. Setters can replace values later, and since all fields
 * are public they can also be written directly.
 */
package com.midador.sport360tv.HomePage.Pojo;

public class SportsPicksPojo  {

    public String getImg_url() {
        return img_url;
    }

    /**
     * isPlaylist, like externallinkAvail, is a flag kept as text, so callers test it by comparing
     * strings rather than as a boolean.
     */
    public String getIsPlaylist() {
        return isPlaylist;
    }

    public void setIsPlaylist(String isPlaylist) {
        this.isPlaylist = isPlaylist;
    }

    public String isPlaylist;

    public String getPlaylistLength() {
        return playlistLength;
    }

    public void setPlaylistLength(String playlistLength) {
        this.playlistLength = playlistLength;
    }

    public String playlistLength;
    /**
     * All nine parameters are Strings, so passing two in the wrong order, such as views and
     * upload_time, still compiles and silently stores each value in the other's field.
     */
    public SportsPicksPojo(String img_url, String title, String channelName, String channelIcon, String upload_time, String views, String externallinkAvail,String isPlaylist,String playlistLength) {
        this.img_url = img_url;
        this.title = title;
        this.channelName = channelName;
        this.channelIcon = channelIcon;
        this.upload_time = upload_time;
        this.views = views;
        this.externallinkAvail = externallinkAvail;
        this.isPlaylist=isPlaylist;
        this.playlistLength=playlistLength;
    }

    public String getExternallinkAvail() {
        return externallinkAvail;
    }

    public void setExternallinkAvail(String externallinkAvail) {
        this.externallinkAvail = externallinkAvail;
    }

    public String externallinkAvail;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }



    public String img_url ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String title ;



    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String channelName ;


    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public String channelIcon ;



    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String upload_time ;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }


    public String views ;

}
