/*
 * Callbacks a download reports through, both invoked on the download's own thread.
 */
package app.update;

public interface DownloadListener {
    void onProgress(int progress);

    void onDownloadResult(boolean result);
}
