/*
 * Shows help on two tabs over one container. The FAQ and feedback fragments are both added at
 * creation, with feedback hidden. Each tab click marks one tab selected, shows its fragment and
 * hides the other. The contact line is filled from ConfigLoadRequest.getQq.
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.feature.FeedbackFragment;
import com.garnorio.ccpay.feature.HelpListFragment;
import com.garnorio.ccpay.net.request.ConfigLoadRequest;
import com.garnorio.pay.sdk.help.R;

/**
 * Help, from the floating menu's "help": the FAQ and the feedback form on two tabs, and the customer service's QQ
 * number that the config gave.
 */
public class HelpActivity extends FragmentActivity implements View.OnClickListener {
    private HelpListFragment faq;
    private FeedbackFragment feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_text_help);
        setContentView(R.layout.lion_activity_help);
        faq = new HelpListFragment();
        feedback = new FeedbackFragment();
        // Both fragments stay added, so switching tabs only shows and hides them, and each keeps
        // its views and state.
        getSupportFragmentManager().beginTransaction().add(R.id.lion_layout_framelayout, faq)
                .add(R.id.lion_layout_framelayout, feedback).hide(feedback).commit();
        findViewById(R.id.lion_tab_FAQ).setOnClickListener(this);
        findViewById(R.id.lion_tab_feedback).setOnClickListener(this);
        findViewById(R.id.lion_tab_FAQ).setSelected(true);
        ((TextView) findViewById(R.id.lion_tab_contact)).setText(getString(R.string.lion_text_contact,
                ConfigLoadRequest.getQq(this)));
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs have this listener, so any view other than the FAQ tab means feedback.
        boolean isFaq = v.getId() == R.id.lion_tab_FAQ;
        findViewById(R.id.lion_tab_FAQ).setSelected(isFaq);
        findViewById(R.id.lion_tab_feedback).setSelected(!isFaq);
        getSupportFragmentManager().beginTransaction().show(isFaq ? faq : feedback).hide(isFaq ? feedback : faq)
                .commit();
    }
}
