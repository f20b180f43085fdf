/*
 * Runnable that passes the upload's current and total progress to the handler's callback, and does
 * nothing when no callback is set.
 */
package com.garnorio.ccpay.net.request;

class ProgressTask implements Runnable {
	final UploadResultHandler owner;
	final int current;
	final int total;
	
	ProgressTask(UploadResultHandler owner, int current, int total) {
		this.owner = owner;
		this.current = current;
		this.total = total;
	}
	
    public void run() {
        if (owner.callback != null) {
            owner.callback.onProgress(current, total);
        }
    }
}
