package com.dornebex.base;

import android.content.Context;

/**
 * 
* @Description: 视图接口
 */
public interface BaseView {

	/**
	 * Shows the progress dialog without a message; the overload below takes the text to display.
	 */
	public void showProgressDialog();
	
	/**
	 * 显示进度窗（提示信息）
	 * @param message
	 */
	public void showProgressDialog(String message);

	/**
	 * 隐藏进度窗
	 */
	public void dismissProgressDialog();
	
	/**
	 * Toast显示信息
	 * @param message 显示信息
	 */
	public void showToast(String message);
	
	/**
	 * 根据string.xml id 显示Toast
	 * @param stringID string.xml中的资源id
	 */
	public void showToastRes(String stringID);

	/**
	 * view上下文
	 * @return
	 */
	public Context getViewContext();

}
