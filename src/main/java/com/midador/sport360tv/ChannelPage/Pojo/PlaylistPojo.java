/*
 * Serializable holder for one playlist's details. Every field, including counts and dates, is a
 * public String that starts as an empty string rather than null.
 */
package com.midador.sport360tv.ChannelPage.Pojo;

import java.io.Serializable;

public class PlaylistPojo implements Serializable {

    public String playlistName="";
    public String noOfVideos="";
    public String playlistid="";
    public String user_id="";
    public String update_date="";
    public String privacy="";
    public String image="";
    public String views="";
    public String createddate="";
    public String shareplaylist="";
    public String isplaylistadd="";



}
