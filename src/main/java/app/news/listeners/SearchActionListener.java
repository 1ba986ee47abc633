/*
 * Starts a search when the keyboard's search action is pressed while typing in the search input.
 */
package app.news.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mobile.solution.news.ActivitySearch;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final ActivitySearch activity;

    public SearchActionListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the search action, which consumes it; any other action returns
        // false so its default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // prepareSearch runs before performSearch, the same order used when a suggestion is
            // tapped.
            ActivitySearch.prepareSearch(activity);
            ActivitySearch.performSearch(activity);
            return true;
        }
        return false;
    }
}
