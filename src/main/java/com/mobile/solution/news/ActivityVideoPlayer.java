package com.mobile.solution.news;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.solution.R;

/**
 * Plays a video file from its address (extra "video_url").
 */
public class ActivityVideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.videoView);
        // The MediaController gives play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        // "video_url" is required: Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        videoView.start();
    }
}
