/*
 * Fills an inflated comment row from a CommentReply. It sets the author's name and the content
 * rendered from HTML, adds one 80dp square image per picture URL loaded through ImageLoaderUtil,
 * and wires a reply button. That button reports "reply" with the author's id and the comment's id
 * to the given listener. Views are found by id on each call, so binding works only after the
 * layout has been inflated.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.ccpay.util.ImageLoaderUtil;
import com.garnorio.ccpay.util.listener.CommentListener;
import com.garnorio.pay.sdk.community.R;

/** A floor of a subject: who wrote it, its text and pictures, and "reply", which the listener hears. */
public class CommunityCommentLayout extends LinearLayout {
    public CommunityCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntityCommentBean(final CommentReply bean, final CommentListener listener) {
        ((TextView) findViewById(R.id.lion_layout_customer_info_item_name)).setText(bean.userName);
        ((TextView) findViewById(R.id.lion_layout_comment_item_content)).setText(Html.fromHtml(bean.content));
        ViewGroup pictures = (ViewGroup) findViewById(R.id.lion_layout_comment_item_content_imgs_layout);
        // Clears the previous bind's pictures, so a row reused for another comment does not stack
        // images. An empty image list leaves the area empty.
        pictures.removeAllViews();
        for (String url : bean.images) {
            ImageView picture = new ImageView(getContext());
            int size = DensityUtil.dip2px(getContext(), 80);
            pictures.addView(picture, new LayoutParams(size, size));
            ImageLoaderUtil.displayImage(url, picture, ImageLoaderUtil.getDefaultOptions());
        }
        findViewById(R.id.lion_layout_comment_item_info_reply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler is replaced on every bind, so a tap always reports the bean
                // bound last.
                listener.onCommentAction("reply", bean.userId, bean.id);
            }
        });
    }
}
