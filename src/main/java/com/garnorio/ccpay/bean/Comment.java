package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A floor of a subject: a comment that was posted, or the subject's own text, which may have a video (videoUrl,
 * else empty).
 */
public class Comment extends CommentReply {
    public String videoUrl;

    public Comment(JSONObject json) {
        super(json);
        // Empty when the floor has no video.
        videoUrl = json.optString("videoUrl");
    }
}
