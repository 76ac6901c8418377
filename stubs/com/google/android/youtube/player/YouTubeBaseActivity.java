/*
 * Stand-in for the YouTube Android Player API, which no registry serves; a player is not
 * rebuilt. The view shows the id of the video it was asked to play.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
