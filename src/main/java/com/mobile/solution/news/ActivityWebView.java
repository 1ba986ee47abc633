package com.mobile.solution.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.solution.R;

/**
 * A link from a post's content (extra "url"), opened in the app.
 */
public class ActivityWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        String url = getIntent().getStringExtra("url");
        // The toolbar shows the full address as the title.
        getSupportActionBar().setTitle(url);
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links opening inside this WebView instead of a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
