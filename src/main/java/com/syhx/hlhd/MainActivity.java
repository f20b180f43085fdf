/*
 * Uses an X5WebView as the whole content view and forwards every lifecycle, result, permission and
 * configuration callback to GameClientSDK's singleton. The game page loads only after the SDK's
 * init reports success, so a failed init leaves the web view blank. Back hands control to the
 * SDK's exit flow instead of finishing the activity.
 */
package com.syhx.hlhd;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.client.X5client.X5WebView;
import com.client.sdk.GameClientSDK;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.util.Utils;

import sdk.assets.AssetPathUtil;

/** The game screen: the web view with the game page, joined to the SDK through GameClientSDK. */
public class MainActivity extends Activity {
	private X5WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new X5WebView(this, null);
		setContentView(webView);
		GameClientSDK.getIntance().init(this, new InitCallback() {
			@Override
			public void onInitCallback(boolean isSuccess, String msg) {
				if (isSuccess) {
					loadGame();
				}
			}
		});
	}

	/** The page's address is the meta-data game_url: an http address, or a file under assets/shansu. */
	private void loadGame() {
		// game_url comes from the manifest meta-data. A value starting with http, which includes
		// https, is loaded as is; any other value is resolved through AssetPathUtil as a packaged
		// asset path.
		String url = Utils.GetApplicationMetaData(this, "game_url");
		if (!url.startsWith("http")) {
			url = AssetPathUtil.getGameAssetUrl(this, url);
		}
		webView.loadUrl(url);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameClientSDK.getIntance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameClientSDK.getIntance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameClientSDK.getIntance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameClientSDK.getIntance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameClientSDK.getIntance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Here the SDK hears the event before super.onDestroy runs, unlike the other callbacks,
		// which all forward after super.
		GameClientSDK.getIntance().onDesotry(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameClientSDK.getIntance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameClientSDK.getIntance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GameClientSDK.getIntance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GameClientSDK.getIntance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the activity on its own.
		GameClientSDK.getIntance().exit();
	}
}
