/*
 * Shows the splash layout, then after TIME_OUT_NO_CONNECTION milliseconds (1000) opens
 * MainActivity and finishes. The Handler is created in the constructor, so it posts to the thread
 * that built the activity. The delayed runnable shares the isDestroyed flag with onBackPressed and
 * onDestroy. If either of those has run, the runnable does nothing.
 */
package com.quaralio.food_recipe.ui.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

public class SplashScreenActivity extends FragmentActivity {

    private Handler mHandler;
    private boolean isDestroyed;
    private final long TIME_OUT_NO_CONNECTION = 1000;

    public SplashScreenActivity() {
        this.isDestroyed = false;
        this.mHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splascreen);
        this.initialView();
        this.initialObject();
        this.initialGCM();
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is checked when the delay ends, not when the runnable is posted.
                    // Leaving the screen within the first second therefore cancels the launch.
                    if (!isDestroyed) {
                        openMainActivity(isDestroyed);
                    }
                    return;
                } catch (Exception e) {
                    return;
                }

            }
        }, TIME_OUT_NO_CONNECTION);
        this.setContentView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting the flag after the back press stops the pending runnable from opening
        // MainActivity after the user has already left.
        this.isDestroyed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isDestroyed = true;
    }

    private void initialGCM() {

    }
    private void initialObject() {

    }

    private void initialView() {

    }

    /**
     * Finishing after starting MainActivity keeps the splash screen off the back stack, so Back
     * from MainActivity does not return here.
     */
    private void openMainActivity(boolean flag) {
        if (!flag) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    private void setContentView() {

    }
}
