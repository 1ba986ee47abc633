package app.news.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.news.ActivityWebView;
import com.mobile.solution.news.ActivityWebViewImage;

/**
 * Takes over every link in the article body; the WebView itself never loads a URL.
 */
public class NewsWebViewClient extends WebViewClient {
    public final ActivityNewsDetail activity;

    public NewsWebViewClient(ActivityNewsDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // An image goes to the image viewer and a PDF to an app that can view it; any other web
        // link opens in the web view. One screen for one link.
        if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")) {
            Intent intent = new Intent(activity.getApplicationContext(), ActivityWebViewImage.class);
            intent.putExtra("image_url", url);
            activity.startActivity(intent);
        } else if (url.endsWith(".pdf")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        } else if (url.startsWith("http://")) {
            Intent intent = new Intent(activity.getApplicationContext(), ActivityWebView.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (url.startsWith("https://")) {
            Intent intent = new Intent(activity.getApplicationContext(), ActivityWebView.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
        // Returning true keeps the WebView from loading the URL itself.
        return true;
    }
}
