/*
 * Click handler for a whole subject row: it opens that subject through JumpHelper.openSubject with
 * the bean's title and subjectId and the adapter's context.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.CommunitySubjectBean;
import com.garnorio.ccpay.util.helper.JumpHelper;

class PostClickListener implements View.OnClickListener {
    final SubjectListAdapter adapter;
    final CommunitySubjectBean item;

    PostClickListener(SubjectListAdapter adapter, CommunitySubjectBean bean) {
        this.adapter = adapter;
        item = bean;
    }

    @Override
    public void onClick(View view) {
        JumpHelper.openSubject(adapter.mContext, item.title, item.subjectId);
    }
}
