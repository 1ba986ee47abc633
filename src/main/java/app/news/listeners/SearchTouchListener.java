/*
 * On a touch of its view, refreshes the search suggestions, shows the suggestions panel and asks
 * for the soft keyboard to stay visible.
 */
package app.news.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mobile.solution.news.ActivitySearch;

public class SearchTouchListener implements View.OnTouchListener {
    public final ActivitySearch activity;

    public SearchTouchListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onTouch runs for every touch event, moves included, so the refresh happens each time.
        activity.searchAdapter.refreshItems();
        activity.suggestionsLayout.setVisibility(View.VISIBLE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Returns false so the touch is not consumed and the view still handles it.
        return false;
    }
}
