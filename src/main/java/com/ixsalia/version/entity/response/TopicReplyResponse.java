package com.ixsalia.version.entity.response;

import com.ixsalia.version.entity.Reply;

import java.util.List;

/**
 * A page of replies of one comment: msg_no 0 on success; message holds the replies, their total
 * and the number of the page.
 */
public class TopicReplyResponse {
    public int msg_no;
    public Message message;

    public static class Message {
        public int total_reply_amount;
        public List<Reply> replies;
        public int page_no;
    }
}
