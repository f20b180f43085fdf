/*
 * Relays comment actions from the header comment layout to the fragment's outside listener. It
 * does nothing while no listener is set.
 */
package com.garnorio.ccpay.community;

import com.garnorio.ccpay.util.listener.CommentListener;

class CommentListenerForwarder implements CommentListener {
    final CommunityCommentFragment fragment;

    CommentListenerForwarder(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentAction(String action, String cuid, String cmid) {
        if (fragment.commentListener != null) {
            // The incoming cuid is dropped, and the listener always receives "-1" in its place.
            fragment.commentListener.onCommentAction(action, "-1", cmid);
        }
    }
}
