/*
 * Shows one subject in three dependent steps. SubjectDetailRequest fetches the subject.
 * showSubject stores it, adds a video fragment when it has a video URL, and asks for the first
 * page of comments. showComments then builds the comment fragment from the subject and that page.
 * The reply bar posts through the base class's post, and onPosted clears the input and passes the
 * new comment to the fragment.
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePostActivity;
import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.community.CommunityCommentFragment;
import com.garnorio.ccpay.community.VideoFragment;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.community.CommentListRequest;
import com.garnorio.ccpay.net.request.community.SubjectDetailRequest;
import com.garnorio.ccpay.task.forum.PostCommentTask;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.listener.CommentListener;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A subject (extras "title", "subject_id"), from its row in a list: its video, when it has one, playing on top;
 * its own floor and its comments, 10 a page; and the reply bar, whose text and pictures post a comment that then
 * joins the list.
 */
public class CommunitySubjectActivity extends BasePostActivity implements View.OnClickListener, CommentListener {
    private String subjectId;
    /**
     * Set by showSubject before the comment page is requested, so bindComments and onPosted both
     * receive the loaded subject.
     */
    private Comment subject;
    /**
     * Created only once the first comment page arrives.
     */
    private CommunityCommentFragment comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.lion_fragment_reply);
        subjectId = getIntent().getStringExtra("subject_id");
        findViewById(R.id.lion_fragment_reply_photo_item_add).setOnClickListener(this);
        findViewById(R.id.lion_fragment_reply_send).setOnClickListener(this);
        new SubjectDetailRequest(this, subjectId, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                showSubject((Comment) ((ApiResult) result).second);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(CommunitySubjectActivity.this, msg);
            }
        }).execute();
    }

    private void showSubject(Comment subject) {
        this.subject = subject;
        // An empty or null videoUrl adds no fragment and leaves the video container as it was.
        if (!TextUtils.isEmpty(subject.videoUrl)) {
            VideoFragment video = new VideoFragment();
            findViewById(R.id.lion_activity_community_subject_detail_video).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.lion_activity_community_subject_detail_video, video).commit();
            // Runs the add now instead of later on the main loop, so the video fragment is
            // attached before its title and path are set.
            getSupportFragmentManager().executePendingTransactions();
            video.setVideoTitle(getIntent().getStringExtra("title"));
            video.setVideoPath(subject.videoUrl);
        }
        // Requests page 1 with 10 comments per page; no later page is requested from this class.
        new CommentListRequest(this, subjectId, 1, 10, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                showComments((List) ((ApiResult) result).second);
            }
        }).execute();
    }

    private void showComments(List list) {
        comments = new CommunityCommentFragment();
        comments.setSubjectId(subjectId);
        // The subject is passed along with the page, so its own floor is shown together with the
        // comments.
        comments.bindComments(subject, list);
        comments.setCommentListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.lion_layout_framelayout, comments).commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lion_fragment_reply_photo_item_add) {
            pickImage();
        } else {
            String text = ((TextView) findViewById(R.id.lion_fragment_reply_content)).getText().toString();
            post(new PostCommentTask(subjectId, text, new ArrayList<String>(images), progress),
                    getString(R.string.lion_dlg_community_commit_comment));
        }
    }

    /** "reply" on a floor: the reply bar takes the text. */
    @Override
    public void onCommentAction(String action, String cuid, String cmid) {
        // The arguments are not used; only the input field gets focus.
        findViewById(R.id.lion_fragment_reply_content).requestFocus();
    }

    @Override
    protected void onPosted(Object result) {
        ((TextView) findViewById(R.id.lion_fragment_reply_content)).setText("");
        ToastUtils.showShort(this, R.string.lion_toast_community_reply_success);
        // The comment returned by the task is handed to the comment fragment together with the
        // subject.
        comments.onCommentLoaded(subject, (Comment) result);
    }
}
