/*
 * Base activity for screens that pair a presenter with a shared title-bar layout. onCreate
 * installs the common title layout, creates the subclass's presenter and attaches this activity as
 * its view, wires the title buttons, then calls the subclass's init hook. Subclasses then call
 * baseSetContentView to inflate their own layout into the content container, and can have it load
 * a web page into a WebView from that layout. In onDestroy the presenter is detached and the
 * progress dialog dismissed, and once a page is loaded the back key walks WebView history before
 * closing.
 */
package com.dornebex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornebex.floatingView.view.ProgressWebView;
import com.dornebex.usercenter.FloatViewJsBridge;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;

/**
 * The unchecked cast to V in onCreate relies on each subclass also implementing V, the view type
 * its presenter expects.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends Activity implements BaseView, View.OnClickListener{
    /**
     * Set by CreatePresenter in onCreate; stays null if the subclass returns null, and each use in
     * this class checks for that.
     */
    protected T mPresenter;
    protected Dialog progressDialog;
    private TextView btn_goback;
    private ImageButton iv_back;
    private ImageButton iv_close;
    private TextView iv_title;
    /**
     * Only set when baseSetContentView gets a non-null url; onKeyDown reads null here as meaning
     * no web page is shown.
     */
    private ProgressWebView wb;
    private WebSettings ws;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout must hold the four title views looked up below and the ll_content container
        // used by baseSetContentView, or the casts yield null and setOnClickListener throws.
        setContentView(ResourceUtil.getLayoutId(this, "sh_common_title"));
        SHLog.i("LocalClassName:"+this.getClass().getName());
        // The presenter is attached before init runs, so a subclass's init can already use
        // mPresenter.
        mPresenter = CreatePresenter();
        if(mPresenter!=null){
            mPresenter.attachView((V) this);
        }
        
        btn_goback = (TextView) findViewById(ResourceUtil.getId(this, "ib_center_h5_goback"));
        iv_back = (ImageButton) findViewById(ResourceUtil.getId(this, "ib_center_back"));
        iv_close = (ImageButton) findViewById(ResourceUtil.getId(this, "ib_center_close"));
        iv_title = (TextView) findViewById(ResourceUtil.getId(this, "iv_center_title"));
        
        btn_goback.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        
        // Runs last, after the title views and listeners exist, so subclasses may restyle them
        // through the getters below.
        init();
    }
    
    /**
     * Layout that baseSetContentView inflates into the ll_content container.
     */
    protected abstract int getLayoutResId();
    protected abstract void init();
    protected abstract T CreatePresenter();
    
    /**
     * With a null url it only replaces the container's children with the subclass layout; with a
     * url that layout must also contain a ProgressWebView with id wb_user_info, which is
     * configured and then loaded.
     */
    public void baseSetContentView(String url){
    	SHLog.i("UserCenterActivity-url ========== "+url);
    	if(url==null){
    		LinearLayout ll = (LinearLayout) findViewById(ResourceUtil.getId(BaseActivity.this, "ll_content"));
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
            View v = inflater.inflate(getLayoutResId(), null);  //加载布局
            ll.removeAllViews(); //清除该父容器的所有view
            ll.addView(v); //添加布局， 效果同setContentView
    	}else{
    		LinearLayout ll = (LinearLayout) findViewById(ResourceUtil.getId(BaseActivity.this, "ll_content"));
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
            View v = inflater.inflate(getLayoutResId(), null);  //加载布局
            ll.removeAllViews(); //清除该父容器的所有view
            ll.addView(v); //添加布局， 效果同setContentView
            
            // Looked up only after the layout is added, since the WebView lives in the subclass
            // layout rather than the title layout.
            wb = (ProgressWebView) findViewById(ResourceUtil.getId(BaseActivity.this, "wb_user_info"));
            ws = wb.getSettings();
            // 支持JS接口
            ws.setAllowFileAccess(true);
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setBuiltInZoomControls(false);
            ws.setDomStorageEnabled(true);
            // Page scripts reach a FloatViewJsBridge bound to this activity under the name
            // shFloatViewJSFunction.
            wb.addJavascriptInterface(new FloatViewJsBridge(BaseActivity.this), "shFloatViewJSFunction");
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            wb.setWebViewClient(new WebViewClient());
            
            // Downloads are not handled in the WebView; the download URL is passed to whichever
            // app handles ACTION_VIEW for it.
            wb.setDownloadListener(new DownloadListener() {  
                
                @Override  
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);  
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
                    startActivity(intent);  
                }  
            });
            
            // The token is joined with '&', so the url given must already carry a query string:
            // ".../page?a=1" becomes ".../page?a=1&tokenid=" followed by the token.
            wb.loadUrl(url+"&tokenid="+SDKSettings.token);
    	}
    }
    
    /**
     * These getters let subclasses rebind or restyle the title-bar controls after onCreate.
     */
    public ImageButton getLeftButton(){
    	return iv_back;
    }
    
    public ImageButton getRightButton(){
    	return iv_close;
    }
    
    public TextView getTitleView(){
    	return iv_title;
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
            finish();
        }else if (id == ResourceUtil.getId(this, "ib_center_h5_goback")) {
            finish();
        }
    }

    @Override
	public void showProgressDialog() {
    	if(progressDialog!=null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
        if (progressDialog == null) {
            progressDialog = new Dialog(this, ResourceUtil.getStyleId(this, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(this, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtil.getId(this, "id_tv_loadingmsg"));
        msgTextView.setText(ResourceUtil.getStringId(this, "shsdk_loading"));
        // Showing is skipped once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
	}
    
    @Override
	public void showProgressDialog(String message) {
    	if(progressDialog!=null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
        if (progressDialog == null) {
            progressDialog = new Dialog(this, ResourceUtil.getStyleId(this, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(this, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtil.getId(this, "id_tv_loadingmsg"));
        msgTextView.setText(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
	}

	@Override
	public void dismissProgressDialog() {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	@Override
	public void showToast(String message) {
		// Null or empty messages show nothing.
		if(!TextUtils.isEmpty(message)){
			Toast.makeText(this, message,Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void showToastRes(String id) {
		if(!TextUtils.isEmpty(id)){
			Toast.makeText(this, getString(ResourceUtil.getStringId(this, id)),Toast.LENGTH_SHORT).show();
		}
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view reference, so HTTP callbacks arriving after this
        // find no view.
        if(mPresenter!=null)mPresenter.detachView();
        dismissProgressDialog();
        System.gc();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (wb!=null && keyCode == KeyEvent.KEYCODE_BACK) {  
			if (wb.canGoBack()) {
				wb.goBack();
				return true;  
			}else{
				finish();
				return false;
			}
		}  
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Context getViewContext() {
		return this;
	}

}
