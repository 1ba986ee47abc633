/*
 * When a suggestion is tapped, puts its text in the search input, hides the suggestions panel and
 * runs the search.
 */
package app.news.listeners;

import android.view.View;

import com.mobile.solution.news.ActivitySearch;
import com.mobile.solution.news.AdapterSearch;

public class SearchResultClickListener implements AdapterSearch.OnItemClickListener {
    public final ActivitySearch activity;

    public SearchResultClickListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String suggestion, int pos) {
        activity.searchInput.setText(suggestion);
        activity.suggestionsLayout.setVisibility(View.GONE);
        // prepareSearch and then performSearch, the same order used by the keyboard search action.
        ActivitySearch.prepareSearch(activity);
        ActivitySearch.performSearch(activity);
    }
}
