package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.mobile.solution.R;

public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The terms-and-conditions layout is reused here; its web view shows the bundled English
        // about page instead.
        View view = inflater.inflate(R.layout.fragment_terms_and_condition, container, false);
        ((WebView) view.findViewById(R.id.web_view)).loadUrl("file:///android_asset/about-en.html");
        return view;
    }
}
