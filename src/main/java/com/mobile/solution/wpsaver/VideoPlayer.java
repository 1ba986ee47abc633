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

import d.i.b.b.a0;
import d.i.b.b.e1.e_2;
import d.i.b.b.j1.c;
import d.i.b.b.k1.f_2;
import d.i.b.b.l1.q_2;
import d.i.b.b.m1.b0;
import d.i.b.b.p0;
import d.i.b.b.s;
import d.i.b.b.w0;
import d.i.b.b.x;
import d.i.b.b.z;

import f.a0.t;
import f.b.k.j_2;

import java.io.File;

public class VideoPlayer extends j_2 {

    public f_2 playerView;
    public w0 player;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Layout extends under the status bar, which is made transparent below; content must
        // supply its own top spacing.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        // Missing extra defaults to false, so link is treated as a local file path.
        boolean fromfb = intent.getBooleanExtra("fromfb", false);

        playerView = (f_2) findViewById(R.id.player_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_video_play);
        // Shown until the listener sees playWhenReady true.
        progressBar.setVisibility(View.VISIBLE);

        c trackSelector =
                new c();

        z extensionRenderer=new z(this);
        player = t.K0(this, extensionRenderer, trackSelector, new x());
        playerView.setPlayer(player);

        q_2 dataSourceFactory=new q_2(this, b0.J(this, getResources().getString(R.string.app_name)));
        d.i.b.b.h1.t mediaSource;
        if (fromfb) {
            // Remote link parsed as a URI; the other branch wraps a file path instead.
            mediaSource=new d.i.b.b.h1.t(Uri.parse(link),dataSourceFactory,new
                    e_2(),new d.i.b.b.l1.t(),null, 1048576,null);
        } else {
            mediaSource=new d.i.b.b.h1.t(Uri.fromFile(new File(link)),dataSourceFactory,new
            e_2(),new d.i.b.b.l1.t(),null, 1048576,null);
        }
        player.d(mediaSource);
        player.T0(true);


        p0.a listener = new p0.a() {
            @Override
            public void k(a0 error) {
                Log.d("show_error", error.toString());
            }

            @Override
            public void v(boolean playWhenReady, int playbackState) {
                // Hides the spinner once playback is requested, not when the first frame renders.
                if (playWhenReady)
                    progressBar.setVisibility(View.GONE);
            }
        };
        // Registers the listener directly on the player's listener set
        player.n();
        player.c.h.addIfAbsent(new s.a(listener));

    }

    @Override
    public void onPause() {
        if (player != null) {
            // Pauses only; the player survives for resume.
            player.T0(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.T0(false);
            // Same teardown as onDestroy; player stays non-null afterwards, so onDestroy repeats
            // these calls on the already released player.
            player.l(false);
            player.e();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        if (player != null) {
            player.T0(false);
            player.l(false);
            player.e();
        }

        super.onBackPressed();
    }
}
