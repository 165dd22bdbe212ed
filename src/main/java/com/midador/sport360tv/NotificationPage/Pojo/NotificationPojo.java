/*
 * Holds one notification's fields as public strings, each initialized to an empty string so an
 * unfilled field reads as empty rather than null.
 */
package com.midador.sport360tv.NotificationPage.Pojo;

public class NotificationPojo {
    public String site_action = "";
    public String thumb = "";
    public String title = "";
    public String seen = "";
    public String id = "";
    public String uuid = "";
    public String timestamp = "";
    public String channel_id = "";
    public String notification_type = "";
    public String site_uuid = "";
    public String message = "";
    public String key_object = "";
    public String comment_id ="";

    public String video_id = "";
    public String reply_id = "";

}
