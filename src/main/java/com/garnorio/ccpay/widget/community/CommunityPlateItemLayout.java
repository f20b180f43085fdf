/*
 * Binds a PlateDetailBean to the three text views of a plate header. The name is shown as is, and
 * the today and total subject counts are each formatted into their own string resource.
 * setTextSize sizes the name apart from the two count lines, both in scaled pixels, so they follow
 * the user's font scale.
 */
package com.garnorio.ccpay.widget.community;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.bean.PlateDetailBean;
import com.garnorio.pay.sdk.community.R;

/** A community plate's header: its name, and its subjects today and in all. */
public class CommunityPlateItemLayout extends LinearLayout {
    public CommunityPlateItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The counts go in as format arguments, and the resource strings decide how they read. Like
     * setTextSize, this needs the header's children already inflated, since each one is looked up
     * by id.
     */
    public void setEntityCommunityPlateItemBean(PlateDetailBean bean) {
        ((TextView) findViewById(R.id.lion_layout_community_plate_item_name)).setText(bean.name);
        ((TextView) findViewById(R.id.lion_layout_community_plate_item_current_count))
                .setText(getContext().getString(R.string.lion_text_community_subject_count_today, bean.todayCount));
        ((TextView) findViewById(R.id.lion_layout_community_plate_item_total_count))
                .setText(getContext().getString(R.string.lion_text_community_subject_count_total, bean.totalCount));
    }

    /** The name's text size, and the other lines', in sp. */
    public void setTextSize(int nameSize, int textSize) {
        ((TextView) findViewById(R.id.lion_layout_community_plate_item_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
        ((TextView) findViewById(R.id.lion_layout_community_plate_item_current_count)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ((TextView) findViewById(R.id.lion_layout_community_plate_item_total_count)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
