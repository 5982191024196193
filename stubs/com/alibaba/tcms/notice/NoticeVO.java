package com.alibaba.tcms.notice;

/**
 * Stand-in for the Alibaba TCMS push SDK's notice (not served by the registry): what a pushed
 * notice shows.
 */
public class NoticeVO {
    public String appId;
    public long msgId;
    public int ack;
    public String eventId;
    public String title;
    public String content;
    public String action;
    public String iconUrl;
    public long notifyTime;
    public boolean vibrate;
    public boolean tip;
}
