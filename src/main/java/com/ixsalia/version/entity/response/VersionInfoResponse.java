package com.ixsalia.version.entity.response;

import com.ixsalia.version.entity.Topic;
import com.ixsalia.version.entity.Version;

import java.util.List;

/**
 * A version with a page of its comments: msg_no 0 on success; message holds the version, its
 * new features, the comments of the page with their total, and the earlier versions.
 */
public class VersionInfoResponse {
    public int msg_no;
    public Message message;

    public static class Message {
        public String version_id;
        public String version_name;
        public List<String> features;
        public List<Topic> topics;
        public int total_topic_amount;
        public int page_no;
        public List<Version> history;
    }
}
