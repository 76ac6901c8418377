/*
 * Full-screen activity that plays one YouTube video, whose id comes in the intent extras under
 * ConstantKey.VIDEO_ID. onCreate sets up the window, reads the id and initializes the player view
 * with this activity as its listener. The video is loaded in onInitializationSuccess, and
 * getYouTubePlayerProvider hands the same view to the parent class.
 */
package com.quaralio.food_recipe.ui.video;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.YouTubeFailureRecoveryActivity;
import com.quaralio.food_recipe.api.APIConstant;
import com.quaralio.food_recipe.constants.ConstantKey;

public class MyYoutubePlayer extends YouTubeFailureRecoveryActivity {

    private YouTubePlayerView youTubeView;
    private String youtube_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature is requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtubeplayer);

        // The extras must be present; without them getExtras returns null and this call throws.
        youtube_id = getIntent().getExtras().getString(ConstantKey.VIDEO_ID);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(APIConstant.GOOGLE_KEY_API_YOUTUBE, this);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player carries on from where it was, so the video is loaded only when new.
        if (!wasRestored) {
            player.loadVideo(youtube_id);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

}
