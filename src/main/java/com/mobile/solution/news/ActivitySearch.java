package com.mobile.solution.news;

import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;
import com.mobile.solution.news.rests.RestAdapter;
import com.mobile.solution.utils.Mynewsugestionprovider;

import app.news.listeners.ClearSearchListener;
import app.news.listeners.NewsItemClickListener;
import app.news.listeners.RecentCallback;
import app.news.listeners.SearchActionListener;
import app.news.listeners.SearchResultClickListener;
import app.news.listeners.SearchRunnable;
import app.news.listeners.SearchTouchListener;

import java.util.ArrayList;

/**
 * Searches posts by words; earlier searches are offered as suggestions.
 */
public class ActivitySearch extends AppCompatActivity {
    public EditText searchInput;
    public View suggestionsLayout;
    public AdapterSearch searchAdapter;
    public AdapterNews newsAdapter;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        searchInput = findViewById(R.id.et_search);
        suggestionsLayout = findViewById(R.id.lyt_suggestion);
        loadingView = findViewById(R.id.progressBar);

        RecyclerView results = findViewById(R.id.recyclerView);
        results.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new AdapterNews(this, results, new ArrayList<>());
        results.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new NewsItemClickListener(this));

        RecyclerView suggestions = findViewById(R.id.recyclerSuggestion);
        suggestions.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new AdapterSearch(this);
        suggestions.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchResultClickListener(this));

        searchInput.setOnEditorActionListener(new SearchActionListener(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        findViewById(R.id.bt_clear).setOnClickListener(new ClearSearchListener(this));
    }

    // Hides the keyboard and the suggestions before a search.
    public static void prepareSearch(ActivitySearch activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.suggestionsLayout.setVisibility(View.GONE);
    }

    /**
     * A blank or all-space query only shows a hint. Otherwise this saves the query, clears the old
     * results and shows the loading view, then waits DELAY_TIME before SearchRunnable runs.
     */
    public static void performSearch(ActivitySearch activity) {
        String query = activity.searchInput.getText().toString().trim();
        if (query.isEmpty()) {
            Toast.makeText(activity, R.string.msg_search_input, Toast.LENGTH_SHORT).show();
            return;
        }
        // The query is stored before the request, so a search that fails still becomes a
        // suggestion.
        new SearchRecentSuggestions(activity, Mynewsugestionprovider.AUTHORITY, Mynewsugestionprovider.MODE).saveRecentQuery(query, null);
        activity.newsAdapter.resetListData();
        activity.showNoResult(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        // new Handler() binds to this thread's looper, so the runnable comes back on the thread
        // that posted it.
        new Handler().postDelayed(new SearchRunnable(activity, query), Constant.DELAY_TIME);
    }

    public static void requestSearch(ActivitySearch activity, String query) {
        // Asks for at most 50 posts in one request, with no further pages.
        RestAdapter.createAPI().getSearchPosts(query, 50).enqueue(new RecentCallback(activity));
    }

    public static void onRequestFailed(ActivitySearch activity) {
        // This must come before setText: showNoResult always writes msg_no_result and would
        // overwrite the network message.
        activity.showNoResult(true);
        ((TextView) activity.findViewById(R.id.no_item_message)).setText(NetworkCheck.isConnect(activity) ? R.string.msg_offline : R.string.msg_no_network);
    }

    /**
     * Resets the message to msg_no_result each time, whether showing or hiding.
     */
    public void showNoResult(boolean show) {
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.msg_no_result);
        findViewById(R.id.lyt_no_item_home).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
