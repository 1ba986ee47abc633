/*
 * Handles a click by clearing the text in the search screen's input field.
 */
package app.news.listeners;

import android.view.View;

import com.mobile.solution.news.ActivitySearch;

public class ClearSearchListener implements View.OnClickListener {
    public final ActivitySearch activity;

    public ClearSearchListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText("");
    }
}
