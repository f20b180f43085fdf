package com.garnorio.ccpay.util.helper;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.CommunitySubjectActivity;
import com.garnorio.ccpay.app.WelfareActivity;

/** Opens the community's screens. */
public class JumpHelper {
    /** The plate is shown in the welfare centre, on its community tab. */
    public static void openPlate(Context context, String name, String plateId) {
        // Neither name nor plateId goes into the intent, so every plate opens the same welfare
        // screen.
        context.startActivity(new Intent(context, WelfareActivity.class));
    }

    public static void openSubject(Context context, String title, String subjectId) {
        context.startActivity(new Intent(context, CommunitySubjectActivity.class).putExtra("title", title)
                .putExtra("subject_id", subjectId));
    }
}
