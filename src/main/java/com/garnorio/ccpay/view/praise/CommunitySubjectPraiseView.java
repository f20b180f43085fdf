/*
 * Shows a subject's like count as text and puts the view in the selected state exactly when the
 * account has liked it.
 */
package com.garnorio.ccpay.view.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommunitySubjectBean;

/** How many liked a subject, selected when the account did. */
public class CommunitySubjectPraiseView extends TextView {
    public CommunitySubjectPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPraiseData(int count, String subjectId, boolean praised, CommunitySubjectBean subject) {
        setText(String.valueOf(count));
        setSelected(praised);
    }
}
