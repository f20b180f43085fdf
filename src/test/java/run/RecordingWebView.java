package run;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView runs no page: this keeps the page it was sent to and the javascript: calls it got. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public String page;
    public final List<String> calls = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        // javascript: URLs are calls into the page, not pages. They are kept without the prefix
        // and leave page unchanged.
        if (url.startsWith("javascript:")) calls.add(url.substring("javascript:".length()));
        else page = url;
        // super is still called, so Robolectric's own record of the last loaded URL stays current.
        super.loadUrl(url, headers);
    }
}
