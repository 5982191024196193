package com.ixsalia.version.entity;

/**
 * One reply under a version comment: who wrote it, to whom, the text and its time (epoch ms).
 */
public class Reply {
    public String from_user;
    public String to_user;
    public String content;
    public String time;
}
