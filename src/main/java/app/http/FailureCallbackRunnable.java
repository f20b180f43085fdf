/*
 * Carries a non-200 outcome's status code, body and message so HttpManager's main-looper Handler
 * can pass them to callback.onFailure on the main thread.
 */
package app.http;

class FailureCallbackRunnable implements Runnable {
    final HttpManager manager;
    final HttpManager.ResponseCallback callback;
    final int resultCode;
    final String result;
    final String message;


    FailureCallbackRunnable(HttpManager manager, HttpManager.ResponseCallback callback, int resultCode, String result, String message) {
        this.manager = manager;
        this.callback = callback;
        this.resultCode = resultCode;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onFailure(resultCode, result, message);
    }
}
