package com.ixsalia.version.entity.response;

import com.ixsalia.version.entity.Topic;

/**
 * The answer to a comment or to a question for one's own comment: msg_no 0 on success; message
 * is the comment (absent when none was written).
 */
public class EvaluationResponse {
    public int msg_no;
    public Topic message;
}
