/*
 * Base for presenter-backed dialogs. Constructing one registers it with DialogManager, builds a
 * DialogView, creates the subclass's presenter and attaches this dialog as its view, then shows
 * the dialog at once. Showing passes a ShowDialogConverter, so the subclass's bindDialogView
 * receives the DialogView to fill in its layout. Hiding or dismissing removes the dialog from
 * DialogManager before closing the DialogView. Toasts and the progress dialog run on the Context
 * given to the constructor.
 */
package com.dornebex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog3.DialogManager;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;
import com.dornebex.util.widget.DialogView;

/**
 * mvp模式管理 + dialog
 */
public abstract class BaseDialog<V extends BaseView, T extends BasePresenter<V>> implements DialogContract{

	/**
	 * Must be an Activity whenever the progress dialog methods are used, since they cast it to
	 * check isFinishing.
	 */
	private Context context;
	private DialogView dialogView;
    /**
     * Set in the constructor from createPresenter and may be null.
     */
    public T presenter;
    private Dialog progressDialog;
    
	/**
	 * All setup, showing included, runs inside this constructor, so a subclass's own field
	 * initializers and constructor body have not run yet when createPresenter, getLayoutResId and
	 * bindDialogView are first called.
	 */
	public BaseDialog(Context context){
    	this.context=context;
    	initDialog(context);
    }
	
	/**
	 * Same as the single-argument form, but the DialogView is built with the given theme.
	 */
	public BaseDialog(Context context, int themeResId){
    	this.context=context;
    	initDialog(context,themeResId);
    }
	
	/**
     * MVP模式 方法初始化
     */
	private void initDialog(Context context){
		// Registered with DialogManager here; hideDiglogView and dismissDiglogView remove it
		// again.
		DialogManager.getInstance().pushOneDialogView(this);
		SHLog.i("LocalClassName:"+this.getClass().getName());
    	dialogView = new DialogView(context);
    	presenter = createPresenter();
		if(presenter!=null){
			// Unchecked cast: subclasses must implement V as well as DialogContract.
			presenter.attachView((V) this);
		}
    	
    	// The dialog shows as soon as construction ends; callers do not show it themselves.
    	showDiglogView();
    }
	
	/**
     * MVP模式 方法初始化
     */
	private void initDialog(Context context, int themeResId){
		DialogManager.getInstance().pushOneDialogView(this);
		SHLog.i("LocalClassName:"+this.getClass().getName());
    	dialogView = new DialogView(context,themeResId);
    	presenter = createPresenter();
		if(presenter!=null){
			presenter.attachView((V) this);
		}
    	
    	showDiglogView();
    }
	
	/**
     * 生存期判断　true是可取消，false是不可取消
     */
	public void setCancelable(boolean cancelable){
		if(dialogView != null){
			dialogView.setCancelable(cancelable);
		}
	}
	
	/**
     * 外部触摸是否消失
     */
	public void setCanceledOnTouchOutside(boolean cancel){
		if(dialogView != null){
			dialogView.setCanceledOnTouchOutside(cancel);
		}
	}
	
	/**
     * 事件处理判断
     */
	public void setOnKeyListener(DialogInterface.OnKeyListener listener){
		if(dialogView != null){
			dialogView.setOnKeyListener(listener);
		}
	}
	
	/**
     * abstract MVP模式 方法创建Presenter
     */
    protected abstract T createPresenter();
    
    /**
     * abstract 布局资源ID
     */
    protected abstract int getLayoutResId();
    
    /**
     * abstract 绑定dialog视图
     */
    protected abstract void bindDialogView(DialogView holder);

	@Override
	public Dialog setDiglogView(){
		return dialogView.setDialogView(context, getLayoutResId(), new SetDialogConverter(this));
	}
	
	@Override
	public void showDiglogView(){
		dialogView.showDialogView(context, getLayoutResId(), new ShowDialogConverter(this));
	}
	
    @Override
    public void hideDiglogView() {
    	DialogManager.getInstance().popOneDialogView(this);
    	dialogView.dismissDialogView();
    }
    
    @Override
    public void dismissDiglogView() {
    	DialogManager.getInstance().popOneDialogView(this);
    	dialogView.dismissDialogView();
    }
    
    @Override
	public void showLoadingView() {
		
	}
    
    @Override
    public void showErrorView() {
		
	}
    
    @Override
    public void showProgressDialog() {
    	if(progressDialog!=null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
        if (progressDialog == null) {
            progressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(context, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "id_tv_loadingmsg"));
        msgTextView.setText(ResourceUtil.getStringId(context, "shsdk_loading"));
        if (!((Activity)context).isFinishing()) {
            progressDialog.show();
        }
	}
    
    @Override
    public void showProgressDialog(String message) {
    	if(progressDialog!=null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
        if (progressDialog == null) {
            progressDialog = new Dialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
            progressDialog.setContentView(ResourceUtil.getLayoutId(context, "sh_dialog_progress"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "id_tv_loadingmsg"));
        msgTextView.setText(message);
        if (!((Activity)context).isFinishing()) {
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
		if(!TextUtils.isEmpty(message)){
			Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void showToastRes(String id) {
		if(!TextUtils.isEmpty(id)){
			Toast.makeText(context, context.getString(ResourceUtil.getStringId(context, id)),Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
     * 获取当前dialog
     */
	public Dialog getDialogView(){
		return dialogView;
	}

	@Override
	public Context getViewContext() {
		return context;
	}
}
