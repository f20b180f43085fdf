package com.elberia.webkit;

/** Stand-in for the web engine core's extension client type, which the core apk brings at run time. */
public abstract class AwpExtensionClient {
}
