package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garnorio.ccpay.feature.WebFragment;

/** A web page that the SDK opens (extras "title" and "url"), on WebFragment. */
public class WebActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebFragment page = new WebFragment();
        page.loadUrl(getIntent().getStringExtra("url"));
        // Added over the window's content view, so this screen needs no layout of its own.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
    }
}
