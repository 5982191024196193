package com.ixsalia.version.entity;

import java.util.List;

/**
 * A comment (topic) on a version: its author (a phone number), text, star rating, time (epoch
 * ms), the first replies and how many replies it has in all.
 */
public class Topic {
    public String topic_id;
    public String from_user;
    public String topic;
    public String rating;
    public String time;
    public List<Reply> replies;
    public int total_reply_amount;
}
