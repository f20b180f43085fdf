/*
 * Feeds each image upload outcome into its runner's task. A success records the id and preview URL
 * and reports progress; a failure reports the path and halts further launches.
 */
package com.garnorio.ccpay.task.forum;

class BatchUploadListener implements UploadStateListener {
    final BatchRunner runner;
    
    BatchUploadListener(BatchRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onStart(String filePath) {
    }
    
    @Override
    public void onFailure(String filePath, Object obj) {
        runner.task.notifyError(filePath);
        runner.task.running = false;
    }

    @Override
    public void onSuccess(String filePath, String imageId, String previewUrl) {
        runner.task.pathToId.put(filePath, imageId);
        runner.task.idToUrl.put(imageId, previewUrl);
        runner.task.notifyProgress(runner.task.pathToId.size());
        
        // Submits only after every path has an id, for example on the third of three successes.
        if (runner.task.allLoaded()) {
            runner.task.notifyFinish();
            runner.task.submit();
        }
    }
}
