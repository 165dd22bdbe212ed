/*
 * Holds a channel name and whether that channel is checked in a filter list, with plain getters
 * and setters for both fields.
 */
package com.midador.sport360tv.FollowingPage.Pojo;

public class FilterPojo {

    String Channelname;
    boolean filterchecked;

    public FilterPojo(String channelname, boolean filterchecked) {
        Channelname = channelname;
        this.filterchecked = filterchecked;
    }



    public String getChannelname() {
        return Channelname;
    }

    public void setChannelname(String channelname) {
        Channelname = channelname;
    }

    public boolean isFilterchecked() {
        return filterchecked;
    }

    public void setFilterchecked(boolean filterchecked) {
        this.filterchecked = filterchecked;
    }


}
