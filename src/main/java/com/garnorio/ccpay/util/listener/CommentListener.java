package com.garnorio.ccpay.util.listener;

/** Hears what is done on a comment: the action ("reply"), the commenter's id and the comment's id. */
public interface CommentListener {
    /**
     * Both ids stay strings, and nothing here checks their form.
     */
    void onCommentAction(String action, String cuid, String cmid);
}
