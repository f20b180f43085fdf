package com.garnorio.ccpay.feature;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.garnorio.ccpay.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class WebPayFragment extends WebFragment {

	WebPayListener listener;

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		// Page scripts reach WxPayJsBridge under the name "weixinPayListener".
		addJavascriptInterface(new WxPayJsBridge(this),
				"weixinPayListener");
	}

	@Override
	protected Map getHeaders() {
		Map map = new HashMap();
		map.put("Referer","http://merchant.example");
		return map;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		FileUtils.log(url);
		boolean handled = false;
		// Such a link is sent as an ACTION_VIEW intent; if starting it throws, the error is only
		// printed, yet true is still returned, so the WebView does not load the link. Other URLs
		// return false.
		if (url != null && url.startsWith("weixin://")) {
			try {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	public void setListener(WebPayListener listener) {
		this.listener = listener;
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		listener = null;
	}
}
