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
        if (url.startsWith("http://")) {
            Intent intent = new Intent(activity.getApplicationContext(), ActivityWebView.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
        if (url.startsWith("https://")) {
            Intent intent = new Intent(activity.getApplicationContext(), ActivityWebView.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
        // The checks are not exclusive: an https image link starts both the web view and the image
        // viewer.
        if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")) {
            Intent intent = new Intent(activity.getApplicationContext(), ActivityWebViewImage.class);
            intent.putExtra("image_url", url);
            activity.startActivity(intent);
        }
        // PDFs go to any app that can view them, in addition to the web view started above.
        if (url.endsWith(".pdf")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        }
        // Returning true keeps the WebView from loading the URL itself.
        return true;
    }
}
