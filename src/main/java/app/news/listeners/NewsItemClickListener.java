/*
 * Opens the news detail screen for a tapped item in the search screen's list, passing the row's
 * image view along with the news item.
 */
package app.news.listeners;

import android.view.View;

import com.mobile.solution.R;
import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.news.ActivitySearch;
import com.mobile.solution.news.AdapterNews;
import com.mobile.solution.news.News;

public class NewsItemClickListener implements AdapterNews.OnItemClickListener {
    public final ActivitySearch activity;

    public NewsItemClickListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, News news, int position) {
        // findViewById searches only inside the tapped row, so the row needs a view with id image;
        // if it has none, null is passed instead.
        ActivityNewsDetail.navigate(activity, view.findViewById(R.id.image), news);
    }
}
