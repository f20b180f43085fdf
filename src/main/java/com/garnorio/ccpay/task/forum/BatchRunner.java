/*
 * Batch thread body: prepares a Looper, starts one image upload per listed path or submits at once
 * when none are listed, then loops until the task quits it.
 */
package com.garnorio.ccpay.task.forum;

import android.os.Looper;

class BatchRunner implements Runnable {
    final BatchTask task;
    
    BatchRunner(BatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The task stores this looper so notifyResult or notifyError can end the loop below.
        task.looper = Looper.myLooper();
        task.notifyStart();
        
        if (task.items != null && task.items.size() > 0) {
            task.running = true;
            
            for (int i=0; task.running && i<task.items.size(); i++) {
                ImageUploadTask imgTask = new ImageUploadTask((String)task.items.get(i), new BatchUploadListener(this));
                imgTask.execute();
            }
        } else {
            task.submit();
        }
        
        // Blocks this thread in its message loop until the batch's result or error quits it.
        Looper.loop();
    }
    
}
