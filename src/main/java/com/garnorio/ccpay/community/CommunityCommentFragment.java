/*
 * Shows one comment as a list header and the replies as rows below it, loading more replies 10 at
 * a time. The host must call setSubjectId and bindComments before loadData runs, because loadData
 * hands the bound comment to the header and the bound list to the rows. Paging goes through
 * onLoadMore, whose CommentLoadCallback appends rows and hides load-more on a short page. Replies
 * posted later arrive through onCommentLoaded. Actions passed to onCommentAction, and those the
 * header sends through CommentListenerForwarder, both reach the listener set by
 * setCommentListener.
 */
package com.garnorio.ccpay.community;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.CommentAdapter;
import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.community.CommentListRequest;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.ccpay.util.listener.CommentListener;
import com.garnorio.ccpay.util.listener.CommentLoadListener;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityCommentFragment extends BaseListFragment implements CommentLoadListener, CommentListener {

    private CommunityCommentLayout commentLayout;
    private String subjectId;
    private View lineView;
    private View emptyView;
    private View footerLine;
    private Comment entityBean;
    private List comments;
    /**
     * Package-visible so CommentListenerForwarder can read it. It is null until setCommentListener
     * is called, and null again after onRelease.
     */
    CommentListener commentListener;

    @Override
    protected void setupListView(ListView listView) {
        // 添加一条线
        footerLine = new View(mContext);
        footerLine.setBackgroundResource(R.color.lion_common_line);
        // The line is 0.5 dp high. updateViewState hides it when there are no rows.
        footerLine.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f)));
        listView.addFooterView(footerLine);

        // A blank 50 dp footer adds space under the last row.
        View placeView = new View(mContext);
        placeView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 50.0f)));
        listView.addFooterView(placeView);

        super.setupListView(listView);

        // 添加头部布局
        View headerView = LayoutUtils.inflate(mContext, R.layout.lion_activity_community_subject_floor_item_1);
        // The header holds the bound comment. lineView and emptyView inside it are toggled by
        // updateViewState.
        commentLayout = (CommunityCommentLayout) headerView.findViewById(R.id.lion_layout_comment_item_content_layout);
        listView.addHeaderView(headerView);
        lineView = headerView.findViewById(R.id.lion_activity_community_subject_floor_item_1_line);
        emptyView = headerView.findViewById(R.id.lion_activity_community_subject_floor_item_no_comment);
        listView.setDividerHeight(0);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CommentAdapter(mContext, getDataList(), this);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // The header gets a forwarder rather than this fragment, so its actions reach
        // commentListener with a cuid of "-1".
        commentLayout.setEntityCommentBean(entityBean, new CommentListenerForwarder(this));
        // Relies on bindComments having run first; otherwise comments is still null here.
        addData(comments);
        notifyDataSetChanged();
        updateViewState();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh starts a request only when none is marked in progress.
        // CommentLoadCallback.onFinish clears the flag.
        if (!isRefreshing()) {
            setRefreshing(true);
            onLoadMore();
        }
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Asks for page getCurrentPage() with 10 items. CommentLoadCallback and updateViewState
        // both compare against this same size.
        new CommentListRequest(mContext, subjectId, getCurrentPage(), 10, new CommentLoadCallback(this)).execute();
    }

    @Override
    protected void onRelease() {
        // Drops the host listener, the bound data and the header, so no references remain after
        // release.
        commentListener = null;
        if (comments != null) {
            comments.clear();
            comments = null;
        }
        if (commentLayout != null) {
            commentLayout.removeAllViews();
            commentLayout = null;
        }
        subjectId = null;
        entityBean = null;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void bindComments(Comment bean, List comments) {
        entityBean = bean;
        // Copies the caller's list, so the clear in onRelease empties only this copy. comments
        // must be non-null for addAll.
        this.comments = new ArrayList();
        this.comments.addAll(comments);
    }

    @Override
    public void onCommentLoaded(Comment comment, CommentReply reply) {
        // A null reply is ignored. A non-null reply is appended, and the content view replaces any
        // empty state.
        if (reply != null) {
            addReply(reply);
            showContent();
            notifyDataSetChanged();
            updateViewState();
        }
    }

    @Override
    public void onCommentAction(String action, String cuid, String cmid) {
        if (commentListener != null) {
            commentListener.onCommentAction(action, cuid, cmid);
        }
    }

    /** A reply that was posted joins the list's rows. */
    private void addReply(CommentReply reply) {
        getDataList().add(reply);
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /**
     * Toggles the header's divider, footer line and no-comment notice depending on whether any
     * rows are held.
     */
    private void updateViewState() {
        showContent();
        // With no rows, the lines hide and the no-comment notice shows; otherwise it is the
        // reverse.
        if (isEmpty()) {
            footerLine.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            footerLine.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Load-more is offered only when getItemCount() is exactly 10, as after one full page.
            // A count of 8 leaves the footer as it was.
            if (getItemCount() == 10) {
                showLoadMore();
            }
        }
    }
}
