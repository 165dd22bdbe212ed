/*
 * Serializable holder for one comment's display data, with every string defaulting to empty text
 * and the like count starting at zero.
 */
package com.midador.sport360tv.VideoPlayerPage.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentsPojo implements Serializable
{
    public String comment_user_pic="";
    public String comment_user_name="";
    public String comment_time="";
    public String comment_likes="";
    public String commentsid="";

    public String comment_message="";
    public String user_id="";
    public String first_name="";
    public String last_name="";
    public String createddate="";
    public String is_liked="";
    public String channel_name="";
    public String channel_name_ar="";
    public int totallikesandcomments=0;
    /**
     * Replies use the same type, so a comment and its replies form a tree of any depth.
     */
    public ArrayList<CommentsPojo> replies=new ArrayList<>();
}
