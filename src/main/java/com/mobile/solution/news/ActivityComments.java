package com.mobile.solution.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.solution.R;
import com.mobile.solution.news.models.Comments;
import com.mobile.solution.news.rests.RestAdapter;

import app.news.listeners.CommentsCallback;

import java.util.List;

/**
 * The comments of one post (extra "nid").
 */
public class ActivityComments extends AppCompatActivity {
    public long nid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_comments);
        // Defaults to 0 when the extra is missing; the request is still sent.
        nid = getIntent().getLongExtra("nid", 0L);
        // Set once; each tap reruns the whole request.
        findViewById(R.id.failed_retry).setOnClickListener(v -> requestComments());
        requestComments();
    }

    public void requestComments() {
        findViewById(R.id.lyt_failed_home).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        RestAdapter.createAPI().getComments(nid).enqueue(new CommentsCallback(this));
    }

    public static void displayComments(ActivityComments activity, List<Comments> comments) {
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        LinearLayout list = activity.findViewById(R.id.lyt_comments);
        // Cleared before filling so a reload does not duplicate rows.
        list.removeAllViews();
        for (Comments comment : comments) {
            View row = LayoutInflater.from(activity).inflate(R.layout.lsv_item_comments, list, false);
            ((TextView) row.findViewById(R.id.name)).setText(comment.name);
            ((TextView) row.findViewById(R.id.date)).setText(Tools.getFormatedDateSimple(comment.date_time));
            ((TextView) row.findViewById(R.id.content)).setText(comment.content);
            list.addView(row);
        }
        // An empty list shows the no-items view instead.
        activity.findViewById(R.id.lyt_no_item_home).setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void handleLoadError(ActivityComments activity) {
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.failed_message)).setText(NetworkCheck.isConnect(activity) ? R.string.msg_offline : R.string.msg_no_network);
        activity.findViewById(R.id.lyt_failed_home).setVisibility(View.VISIBLE);
    }
}
