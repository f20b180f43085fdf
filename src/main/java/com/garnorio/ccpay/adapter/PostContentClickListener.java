/*
 * Click handler set on a subject's content view. Like the row handler, it opens the subject via
 * JumpHelper.openSubject, using the bean's title, subjectId and the adapter's context.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.CommunitySubjectBean;
import com.garnorio.ccpay.util.helper.JumpHelper;

class PostContentClickListener implements View.OnClickListener {
    final SubjectListAdapter adapter;
    final CommunitySubjectBean item;

    PostContentClickListener(SubjectListAdapter adapter, CommunitySubjectBean bean) {
        this.adapter = adapter;
        item = bean;
    }

    @Override
    public void onClick(View view) {
        JumpHelper.openSubject(adapter.mContext, item.title, item.subjectId);
    }
}
