/*
 * Web page screen: it reads a url extra from the launching intent, replaces the ll_content
 * container's children with the sh_user_gift layout, configures the ProgressWebView found there,
 * and loads the url.
 */
package com.dornebex.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dornebex.floatingView.view.ProgressWebView;
import com.dornebex.usercenter.BaseUserActivity;
import com.dornebex.util.ResourceUtil;

public class UserCertificationActivity extends BaseUserActivity {
	private ProgressWebView webView;
	private WebSettings webSettings;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);

		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");

		LinearLayout ll = (LinearLayout) findViewById(ResourceUtil.getId(this,"ll_content"));
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(ResourceUtil.getLayoutId(this,"sh_user_gift"), null);
		// Existing children are removed first, so the container holds only the inflated layout.
		ll.removeAllViews();
		ll.addView(v);

		// Looked up after addView, so a view that comes from the inflated layout is already
		// attached to the activity.
		webView = (ProgressWebView)findViewById(ResourceUtil.getId(this,"wb_user_info"));
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//能用JS
		webSettings.setAllowFileAccess(true);//允許访問文件
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存数据
		webSettings.setBuiltInZoomControls(false);//无放大缩小
		webSettings.setDomStorageEnabled(true);////开启 DOM storage API 功能
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支援開新視窗
		webSettings.setSupportMultipleWindows(true);

		// A plain WebViewClient keeps link navigation inside this WebView rather than handing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		//下载监听
		webView.setDownloadListener(new CertificationDownloadListener(UserCertificationActivity.this));
		//页面加载
		webView.loadUrl(url);

	}

}
