/*
 * Chrome client that keeps a WebViewHost reference; JavaScript alerts fall through to the
 * platform's default alert handling.
 */
package app.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AlertWebChromeClient extends WebChromeClient {
    public final WebViewHost bridge;

    public AlertWebChromeClient(WebViewHost bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
