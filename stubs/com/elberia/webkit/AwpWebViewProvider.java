package com.elberia.webkit;

/**
 * Stand-in for the web engine core's WebView provider, which the core apk brings at run time.
 * It does not implement the platform's WebViewProvider, so AwpEnvironment.init keeps the system WebView.
 */
public abstract class AwpWebViewProvider {
    public abstract AwpExtension getExtension();
}
