package app.checkout;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mobile.solution.App;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.IOException;
import java.io.InputStream;

public class TermsFragment extends Fragment {
    public WebView webView;

    // Falls back to the English terms when no asset exists for the device language
    public final String getTermsAssetName() throws IOException {
        Configuration configuration = getResources().getConfiguration();
        // Example: a device language of "fr" tries terms-fr.html.
        String name = "terms-" + configuration.locale.getLanguage() + ".html";
        InputStream is = null;
        // The asset is opened only to test that it exists, and the stream is closed in finally.
        try {
            is = getResources().getAssets().open(name);
        } catch (IOException e) {
            name = "terms-en.html";
        } finally {
            if (is != null) {
                // close can throw IOException, which the method declares and onCreateView turns
                // into an error toast.
                is.close();
            }
        }
        return name;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.mobile.solution.R.layout.fragment_terms_and_condition, container, false);
        // Must stay before applyLocale: creating a WebView can reset the resource configuration to
        // the system locale, and the later applyLocale call restores the app's choice before
        // getTermsAssetName reads it.
        WebView throwawayWebView = new WebView(getContext());
        throwawayWebView.destroy();

        App.localeHelper.applyLocale(getContext());
        webView = view.findViewById(com.mobile.solution.R.id.web_view);
        try {
            webView.loadUrl("file:///android_asset/" + getTermsAssetName());
        } catch (IOException e) {
            DynamicToast.makeError(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // A plain WebViewClient makes links open inside this WebView rather than in an external
        // browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
