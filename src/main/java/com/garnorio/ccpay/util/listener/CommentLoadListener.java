package com.garnorio.ccpay.util.listener;

import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.bean.CommentReply;

/** Hears that a reply to a comment (or to the subject's own floor) was posted. */
public interface CommentLoadListener {
    /**
     * comment is the one answered, and reply is the new one.
     */
    void onCommentLoaded(Comment comment, CommentReply reply);
}
