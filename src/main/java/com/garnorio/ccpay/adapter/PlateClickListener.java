/*
 * Click handler that opens a subject's plate: it passes the bound bean's plate name and plateId to
 * JumpHelper.openPlate, using the owning SubjectListAdapter's context.
 */
package com.garnorio.ccpay.adapter;

import android.view.View;

import com.garnorio.ccpay.bean.CommunitySubjectBean;
import com.garnorio.ccpay.util.helper.JumpHelper;

class PlateClickListener implements View.OnClickListener {
    final SubjectListAdapter adapter;
    final CommunitySubjectBean item;

    PlateClickListener(SubjectListAdapter adapter, CommunitySubjectBean bean) {
        this.adapter = adapter;
        item = bean;
    }

    @Override
    public void onClick(View view) {
        JumpHelper.openPlate(adapter.mContext, item.plate.plateName, item.plate.plateId);
    }
}
