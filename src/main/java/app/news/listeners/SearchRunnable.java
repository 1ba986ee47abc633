/*
 * Runnable that sends a search request for a fixed query through the search activity's
 * requestSearch when it runs.
 */
package app.news.listeners;

import com.mobile.solution.news.ActivitySearch;

public class SearchRunnable implements Runnable {
    public final ActivitySearch activity;
    /**
     * The string is captured when the runnable is built, so later edits to the input do not change
     * it.
     */
    public final String query;

    public SearchRunnable(ActivitySearch activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        ActivitySearch.requestSearch(activity, query);
    }
}
