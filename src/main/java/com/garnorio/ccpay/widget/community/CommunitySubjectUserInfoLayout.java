/*
 * Shows a subject author's display name, grade name and time text in three text views of an
 * inflated row.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.pay.sdk.community.R;

/** Who posted a subject in a list: the name, the grade and when. */
public class CommunitySubjectUserInfoLayout extends LinearLayout {
    public CommunitySubjectUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each string is set exactly as given. The row formats nothing itself, so the caller must pass
     * the grade and time already written for display.
     */
    public void setCommunitySubjectUserInfo(int userRole, String avatarUrl, String badgeUrl, String displayName,
            String levelIcon, String gradeName, String timeText) {
        ((TextView) findViewById(R.id.lion_layout_customer_info_item_name)).setText(displayName);
        ((TextView) findViewById(R.id.lion_layout_customer_info_item_lv)).setText(gradeName);
        ((TextView) findViewById(R.id.lion_layout_subject_item_customer_time)).setText(timeText);
    }
}
