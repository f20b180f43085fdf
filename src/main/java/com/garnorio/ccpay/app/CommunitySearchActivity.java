/*
 * Shows a search screen whose results live in CommunitySearchFragment. The fragment is added once
 * at creation, and each tap of the search button passes it the trimmed keyword.
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.community.CommunitySearchFragment;
import com.garnorio.pay.sdk.community.R;

/** Searching the community's subjects, from the plate's menu: the keyword typed is searched with the button. */
public class CommunitySearchActivity extends FragmentActivity implements View.OnClickListener {
    private CommunitySearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_text_search);
        setContentView(R.layout.lion_activity_community_search);
        fragment = new CommunitySearchFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.lion_layout_framelayout, fragment).commit();
        findViewById(R.id.lion_layout_search_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The button is the only view with this listener, so no id check is needed. The text is
        // trimmed, so "  cat " is searched as "cat", and an empty box sends an empty keyword.
        String keyword = ((TextView) findViewById(R.id.lion_layout_search_input)).getText().toString().trim();
        fragment.onKeywordChanged(keyword, true);
    }
}
