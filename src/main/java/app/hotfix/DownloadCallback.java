/*
 * Receives a download's outcome: true after the whole body is written, false on an I/O failure.
 */
package app.hotfix;

/**
 * 热修复下载接口
 */
public interface DownloadCallback {
	public void onDownloadResult(boolean res);
}
