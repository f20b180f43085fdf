/*
 * Base for posts that upload images before submitting. start runs BatchRunner on a new thread, and
 * BatchUploadListener stores each upload's image id and preview URL, reports progress, and calls
 * submit once every path has an id. notifyResult and notifyError tell the listener and quit that
 * thread's looper.
 */
package com.garnorio.ccpay.task.forum;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BatchTask {
    private Thread thread;
    private UploadProgressListener listener;
    
    /** A list of file full paths */
    
    List items;
    
    
    /** {"full_file_path", "image_id"}*/
    HashMap pathToId;
    
    /** {"image_id", "preview_url"}*/
    HashMap idToUrl;
    
    /**
     * Cleared by an upload failure; the launch loop checks it before starting each new upload.
     */
    boolean running;
    
    /** The batch thread's loop, which the result or an error ends */
    Looper looper;
    
    public BatchTask(List items, UploadProgressListener listener) {
        this.items = items;
        this.listener = listener;
        pathToId = new HashMap();
        idToUrl = new HashMap();
    }
    
    public void start() {
        thread = new Thread(new BatchRunner(this));
        thread.start();
    }
    
    protected void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }
    
    final void notifyProgress(int count) {
        if (listener != null) {
            // Total is the size of items, or 0 when items is null; for example, 2 of 3 uploaded
            // reports (2, 3).
            int totalCount = items != null ? items.size() : 0;
            listener.onProgress(count, totalCount);
        }
    }
    
    final void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
    
    public void notifyError(String filePath) {
        if (listener != null) {
            listener.onError(filePath);
        }
        // Quitting the looper ends BatchRunner's Looper.loop, so the batch thread can finish.
        if (looper != null) {
            looper.quit();
        }
    }
    
    public void notifyResult(Object result) {
        if (listener != null) {
            listener.onResult(result);
        }
        if (looper != null) {
            looper.quit();
        }
    }
    
    protected boolean allLoaded() {
        if (items != null) {
            for (int i=0; i<items.size(); i++) {
                String path = (String)items.get(i);
                // An item counts as loaded once pathToId holds its path; a null items list counts
                // as all loaded.
                if (!pathToId.containsKey(path)) {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    protected List collectResults() {
        List results = null;
        if (items != null) {
            results = new ArrayList();
            for (int i=0; i<items.size(); i++) {
                // Ids are kept in items order, and paths with no id are skipped.
                if (pathToId.containsKey(items.get(i))) {
                    results.add(pathToId.get(items.get(i)));
                }
            }
        }
        
        return results;
    }
    
    public abstract void submit();
    
}
