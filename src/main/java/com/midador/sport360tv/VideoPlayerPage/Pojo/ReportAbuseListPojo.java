/*
 * Holds one report-abuse option's name and id, both defaulting to empty.
 */
package com.midador.sport360tv.VideoPlayerPage.Pojo;

public class ReportAbuseListPojo
{
    public String Name="";
    public String id="";
}
