/*
 * Runs on an HttpManager pool thread and sends one AsyncHttpRequest: a method of exactly "POST"
 * goes to doPost, anything else to doGet, both with the form map.
 */
package app.http;

class RequestRunnable implements Runnable {
    final HttpManager manager;
    final AsyncHttpRequest request;
    final HttpManager.ResponseCallback callback;

    RequestRunnable(HttpManager manager, AsyncHttpRequest request, HttpManager.ResponseCallback callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {

        if ("POST".equals(request.getMethod())) {
            // Base URL and API path are joined with no separator, so one of them must carry the
            // slash.
            manager.doPost(request.getBaseUrl() + request.getAPIPath(), request.getRequestFormParamMap(), callback);
        } else {
            manager.doGet(request.getBaseUrl() + request.getAPIPath(), request.getRequestFormParamMap(), callback);
        }
    }

}
