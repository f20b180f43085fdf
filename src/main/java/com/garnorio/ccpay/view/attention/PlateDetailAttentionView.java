package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The button that follows a plate: what it follows (an id of a type) and whether it is followed. So far it holds
 * them; following comes with the community screens.
 */
public class PlateDetailAttentionView extends TextView {
    String attentionId;
    String type;
    boolean attention;

    public PlateDetailAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAttentionId(String id, String type, boolean attention) {
        attentionId = id;
        this.type = type;
        this.attention = attention;
    }
}
