package com.midador.sport360tv.FollowingPage.Pojo;

public class LatestVideoPojo {

    public String img_url = "", title = "", channelName = "", channelIcon = "", upload_time = "",
            views = "", videoruntime = "";

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public String getViews() {
        return views;
    }

    public String getVideoruntime() {
        return videoruntime;
    }
}
