package app.webview;

/**
 * The page host that AlertWebChromeClient is built for (part of the payment SDK kept in this
 * package); the client only keeps it.
 */
public class WebViewHost {
}
