package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garnorio.ccpay.feature.HostActivity;

/** A web page that the SDK opens (extras "title" and "url"), on HostActivity. */
public class WebActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        HostActivity page = new HostActivity();
        page.loadUrl(getIntent().getStringExtra("url"));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
    }
}
