package com.mobile.solution.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.solution.R;
import com.mobile.solution.activities.ActivityImageSlider;
import com.mobile.solution.data.AppExecutors;
import com.mobile.solution.data.DeleteNewsRunnable;
import com.mobile.solution.data.SaveNewsRunnable;
import com.mobile.solution.data.WishlistViewModel;
import com.mobile.solution.news.callbacks.CallbackCategoryDetails;
import com.mobile.solution.news.callbacks.CallbackNewsDetail;
import com.mobile.solution.news.realm.table.NewsRealm;
import com.mobile.solution.news.rests.RestAdapter;
import com.squareup.picasso.Picasso;

import app.news.listeners.NewsAdListener;
import app.news.listeners.NewsWebViewClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One post: image (or video), title, content, a favourite toggle, its comments, its gallery and
 * related posts of its category. A post given by id only is loaded from the server first.
 */
public class ActivityNewsDetail extends AppCompatActivity {
    public News news;
    public InterstitialAd interstitialAd;
    public AdapterRelated adapter;
    public WishlistViewModel viewModel;
    public boolean isFavorite;
    public int relatedTotal;

    public static void navigate(Activity activity, View sharedImage, News news) {
        navigateNews(activity, news);
    }

    /**
     * The whole News travels as a Serializable under "key.EXTRA_OBJC", the same key onCreate reads
     * back.
     */
    public static void navigateNews(Context context, News news) {
        Intent intent = new Intent(context, ActivityNewsDetail.class);
        intent.putExtra("key.EXTRA_OBJC", news);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The rest of onCreate dereferences news, so this extra is required.
        news = (News) getIntent().getSerializableExtra("key.EXTRA_OBJC");

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Ads load only when the remote flag is true. Otherwise interstitialAd stays null.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            interstitialAd.loadAd(Tools.getAdRequest(this));
            interstitialAd.setAdListener(new NewsAdListener(this));
        }

        viewModel = new ViewModelProvider(this).get(WishlistViewModel.class);
        // A stored row for this nid means the post is a favourite. This fires again after every
        // save or delete, and invalidateOptionsMenu makes onCreateOptionsMenu rerun with the new
        // title.
        viewModel.repository.realmController.getNewsById(news.nid).observe(this, row -> {
            isFavorite = row != null;
            invalidateOptionsMenu();
        });

        RecyclerView related = findViewById(R.id.recycler_view_related);
        related.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterRelated(this, related, new ArrayList<>());
        related.setAdapter(adapter);
        adapter.setOnItemClickListener((view, post, pos) -> navigate(this, view.findViewById(R.id.image), post));
        adapter.setOnLoadMoreListener(page -> {
            // Asks for the next page only while fewer rows are shown than relatedTotal, and never
            // for page 0. For example, with relatedTotal 29, 15 shown and page 1, page 2 is
            // requested.
            if (relatedTotal > adapter.getItemCount() && page != 0) {
                requestRelated(page + 1);
            }
        });

        // An empty title means the News holds little more than its id. The full post is fetched
        // first, and displayData runs only after an "ok" reply.
        if (news.news_title.isEmpty()) {
            RestAdapter.createAPI().getPostDetail(news.nid).enqueue(new Callback<CallbackNewsDetail>() {
                @Override
                public void onResponse(Call<CallbackNewsDetail> call, Response<CallbackNewsDetail> response) {
                    if (response.body() != null && response.body().status.equals("ok")) {
                        // The server's post replaces the one from the intent.
                        news = response.body().post;
                        displayData();
                    } else {
                        showFailed();
                    }
                }

                @Override
                public void onFailure(Call<CallbackNewsDetail> call, Throwable t) {
                    showFailed();
                }
            });
        } else {
            displayData();
        }
    }

    /**
     * Failure is shown in the title view, with the message chosen by NetworkCheck.isConnect.
     */
    public void showFailed() {
        ((TextView) findViewById(R.id.title)).setText(NetworkCheck.isConnect(this) ? R.string.msg_offline : R.string.msg_no_network);
    }

    public void displayData() {
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(news.news_title));
        ((TextView) findViewById(R.id.date)).setText(Tools.getFormatedDateSimple(news.news_date));
        ((TextView) findViewById(R.id.category_name)).setText(news.category_name);
        TextView comments = findViewById(R.id.btn_comments);
        comments.setText(getString(R.string.title_comments_count, news.comments_count));
        comments.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityComments.class);
            intent.putExtra("nid", news.nid);
            startActivity(intent);
        });
        findViewById(R.id.btn_gallery).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityImageSlider.class);
            intent.putExtra("nid", news.nid);
            intent.putExtra("position", 0);
            startActivity(intent);
        });

        ImageView image = findViewById(R.id.image);
        // content_type is compared case-sensitively: "youtube" here, but "Url", "Upload" and
        // "Post" below.
        boolean youtube = news.content_type.equals("youtube");
        // Spaces in the file name become %20, e.g. "my pic.jpg" → "my%20pic.jpg".
        Picasso.with(this).load(youtube ? "https://img.youtube.com/vi/" + news.video_id + "/mqdefault.jpg"
                : Constant.getUploadUrl() + news.news_image.replace(" ", "%20")).placeholder(R.drawable.ic_thumbnail).into(image);
        // Only "Post" hides the play overlay. Every other type shows it.
        findViewById(R.id.thumbnail_video).setVisibility(news.content_type.equals("Post") ? View.GONE : View.VISIBLE);
        // "Url" plays video_url as given, "Upload" prefixes the upload folder + "video/", and any
        // type not listed opens the image full screen.
        image.setOnClickListener(v -> {
            Intent intent;
            if (youtube) {
                intent = new Intent(this, ActivityYoutubePlayer.class).putExtra("video_id", news.video_id);
            } else if (news.content_type.equals("Url")) {
                intent = new Intent(this, ActivityVideoPlayer.class).putExtra("video_url", news.video_url);
            } else if (news.content_type.equals("Upload")) {
                intent = new Intent(this, ActivityVideoPlayer.class).putExtra("video_url", Constant.getUploadUrl() + "video/" + news.video_url);
            } else {
                intent = new Intent(this, ActivityFullScreenImage.class).putExtra("image", news.news_image);
            }
            startActivity(intent);
        });

        WebView content = findViewById(R.id.news_description);
        content.setWebViewClient(new NewsWebViewClient(this));
        // Uses the upload folder as base URL so relative paths in the HTML resolve against it.
        content.loadDataWithBaseURL(Constant.getUploadUrl(), news.news_description, "text/html", "UTF-8", null);

        // Each display starts the related list again from page 1.
        adapter.resetListData();
        requestRelated(1);
    }

    public void requestRelated(int page) {
        adapter.setLoading();
        // Fetches related posts 15 at a time from the post's own category.
        RestAdapter.createAPI().getCategoryDetailsByPage(news.cid, page, 15).enqueue(new Callback<CallbackCategoryDetails>() {
            @Override
            public void onResponse(Call<CallbackCategoryDetails> call, Response<CallbackCategoryDetails> response) {
                List<News> posts = new ArrayList<>();
                if (response.body() != null && response.body().status.equals("ok")) {
                    // The total is one less than the category's count because the current post is
                    // dropped below. For example, count_total 30 gives 29.
                    relatedTotal = response.body().count_total - 1;
                    for (News post : response.body().posts) {
                        if (post.nid != news.nid) posts.add(post);
                    }
                }
                // Runs even after a failed or non-"ok" reply, with an empty list, so the loading
                // row always ends and the heading hides when nothing is listed.
                adapter.insertData(posts);
                findViewById(R.id.txt_related).setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<CallbackCategoryDetails> call, Throwable t) {
                adapter.setLoaded();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        // The title follows isFavorite, which the observer in onCreate keeps current.
        menu.findItem(R.id.action_favorite).setTitle(isFavorite ? R.string.title_remove_favorite : R.string.title_add_favorite);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_favorite) {
            // Writes run on the disk executor, off the main thread. The toast shows at once,
            // before the write completes.
            if (isFavorite) {
                AppExecutors.getInstance().diskIO.execute(new DeleteNewsRunnable(viewModel.repository, news.nid));
                Toast.makeText(this, R.string.favorite_removed, Toast.LENGTH_SHORT).show();
            } else {
                // Copies the shown fields, plus the time saved in milliseconds.
                NewsRealm row = new NewsRealm();
                row.nid = news.nid;
                row.news_title = news.news_title;
                row.category_name = news.category_name;
                row.news_date = news.news_date;
                row.news_image = news.news_image;
                row.news_description = news.news_description;
                row.video_url = news.video_url;
                row.video_id = news.video_id;
                row.content_type = news.content_type;
                row.comments_count = news.comments_count;
                row.added_date = System.currentTimeMillis();
                AppExecutors.getInstance().diskIO.execute(new SaveNewsRunnable(viewModel.repository, row));
                Toast.makeText(this, R.string.favorite_added, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
