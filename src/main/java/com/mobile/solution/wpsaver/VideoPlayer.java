/*
 * Full-screen activity that plays one video, named in the launching intent, with ExoPlayer.
 * onCreate builds the player and binds it to the layout's PlayerView. It turns the "link" extra
 * into a progressive media source and starts playback while a spinner shows, and a player listener
 * later hides that spinner. The pause, destroy and back-button handlers then pause, stop and
 * release the shared player field.
 */
package com.mobile.solution.wpsaver;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.mobile.solution.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class VideoPlayer extends AppCompatActivity {

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Lets content draw behind the status bar, so with the transparent colour set below the
        // video area reaches the top edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        // Defaults to false, so an intent without this extra treats the link as a local file path.
        boolean fromfb = intent.getBooleanExtra("fromfb", false);

        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progressBar_video_play);
        progressBar.setVisibility(View.VISIBLE);

        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(this);

        DefaultRenderersFactory extensionRenderer=new DefaultRenderersFactory(this);
        player = new SimpleExoPlayer.Builder(this, extensionRenderer).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
        playerView.setPlayer(player);

        // The user agent built from the app name goes with requests this factory makes when the
        // link is a network URI.
        DefaultDataSourceFactory dataSourceFactory=new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)));
        MediaSource mediaSource;
        // When true, the link is parsed as a URI string. Otherwise it is wrapped as a file path,
        // so "/storage/x.mp4" becomes a file URI for that path.
        if (fromfb) {
            mediaSource=new ProgressiveMediaSource.Factory(dataSourceFactory,new
                    DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(link)));
        } else {
            mediaSource=new ProgressiveMediaSource.Factory(dataSourceFactory,new
            DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(new File(link))));
        }
        // Playback starts as soon as the media can play, because playWhenReady is set true right
        // after this.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);


        Player.Listener listener = new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors go only to the debug log under the show_error tag.
                Log.d("show_error", error.toString());
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // playWhenReady is already true from onCreate, so the first state change reported
                // hides the spinner, whatever the playback state.
                if (playWhenReady)
                    progressBar.setVisibility(View.GONE);
            }
        };
        // Registers the listener directly on the player's listener set
        player.addListener(listener);

    }

    @Override
    public void onPause() {
        // Pausing keeps the loaded media and position, because the player is released only in
        // onDestroy or on back press.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player, freeing its decoders and loading threads when the
        // activity goes away.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // Releases the player before the default back handling finishes the activity.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
        }

        super.onBackPressed();
    }
}
