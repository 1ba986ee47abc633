package com.mobile.solution.news;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.solution.R;

/**
 * Plays a YouTube video (extra "video_id") in YouTube's embedded web player, as the YouTube
 * player library is not at hand here.
 */
public class ActivityYoutubePlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        WebView player = findViewById(R.id.youtube_player_view);
        // YouTube's embedded player needs JavaScript.
        player.getSettings().setJavaScriptEnabled(true);
        // The id is appended to the embed path, e.g. "abc" → ".../embed/abc".
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }
}
