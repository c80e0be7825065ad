/*
 * Plays a YouTube video in a dialog-styled activity, using a URL and title taken from intent
 * extras. The video id is pulled from the URL once in onCreate and loaded when the player reports
 * ready.
 */
package com.pelrelor.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrelor.R;
import com.pelrelor.utils.AppUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Objects;

public class YoutubeDialogActivity extends AppCompatActivity {
    private String videoUrl="";
    private String videoTitle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_view);
        // The title is read only along with "video". Without it, videoUrl stays "" and is still
        // passed to getYoutubeVideoId.
        if (getIntent().hasExtra("video")) {
            videoUrl = getIntent().getStringExtra("video");
            videoTitle = getIntent().getStringExtra("title");
        }


        String videoId=  AppUtils. getYoutubeVideoId(videoUrl);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.player);
        // Registering the player as a lifecycle observer lets it follow this activity's lifecycle.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Starts playback at 0 seconds, using the id computed in onCreate.
                youTubePlayer.loadVideo(videoId, 0.0F);
            }
        });
        ((TextView)findViewById(R.id.videoTitle)).setText(videoTitle);
        ((RelativeLayout)findViewById(R.id.ivclose)).setOnClickListener((view)->{
           finish();
        });
        // requireNonNull throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
    }

}
