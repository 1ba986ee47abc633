/*
 * Fragment that shows a warranty HTML page from the app's assets in a WebView with JavaScript
 * enabled. Once the view is created, the page name is picked from the device locale's language. It
 * falls back to the English file when no asset with that name can be opened.
 */
package app.checkout;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mobile.solution.R;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.IOException;
import java.io.InputStream;

public class WarrantyFragment extends Fragment {

    public WebView webView;

    /**
     * The asset is opened only to test that it exists. Language "fr", for example, tries
     * "warranty-fr.html" and returns that name if it opens, otherwise "warranty-en.html".
     */
    public final String getWarrantyPage() throws IOException {

        Configuration config = getResources().getConfiguration();

        InputStream inputStream = null;

        try {

            String fileNew = "warranty-" + (config.locale.getLanguage()) + ".html";

            inputStream = getResources().getAssets().open(fileNew);
            return fileNew;

        } catch (IOException e) {
            // Suppress, the file does not exists so we will load the default one
            return "warranty-en.html"; // Default english file

        } finally {
            // Closes the probe stream on both paths; an IOException thrown while closing reaches
            // the caller.
            if (inputStream != null)
                inputStream.close();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_warranty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        webView = view.findViewById(R.id.warrantyweb);
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            webView.loadUrl("file:///android_asset/" + getWarrantyPage());
        } catch (IOException e) {
            DynamicToast.makeError(getContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
