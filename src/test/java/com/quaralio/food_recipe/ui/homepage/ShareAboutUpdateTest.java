/*
 * Checks that the update dialog, drawer rows 4 and 5 and the About section's buttons send the
 * store intents: a share chooser carrying the web store link, or a market link to rate. Both
 * helpers take the next started activity from the shadow, so each call consumes one intent in the
 * order the clicks produced them.
 */
package com.quaralio.food_recipe.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareAboutUpdateTest extends AppTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.quaralio.food_recipe";
    private static final String MARKET = "market://details?id=com.quaralio.food_recipe";

    /**
     * The chooser must wrap an ACTION_SEND whose text is the web store link.
     */
    private static void assertShared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Rating opens the market: link with ACTION_VIEW, not the web link that sharing carries.
     */
    private static void assertRated(Activity activity) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MARKET, view.getDataString());
    }

    @Test
    public void updateDialogButtonOpensTheStorePage() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        activity.dialogUpdateAvailable(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdate).performClick();
        // The update button must close the dialog as well as open the store page.
        assertFalse(dialog.isShowing());
        assertRated(activity);
    }

    @Test
    public void drawerShareAndRateRows() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        ListView menu = (ListView) activity.findViewById(R.id.lvMenuItem);
        clickRow(menu, 4);
        assertShared(activity);
        clickRow(menu, 5);
        assertRated(activity);
        // Neither row changes the section, so Home stays shown.
        assertTrue(section() instanceof HomeFragment);
    }

    @Test
    public void aboutShowsItsTextAndButtons() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        clickRow((ListView) activity.findViewById(R.id.lvMenuItem), 6);
        // The section swap and its view arrive later than the click, so both are awaited.
        waitUntil(() -> section() instanceof AboutFragment && section().getView() != null);
        View about = section().getView();
        assertTrue(((TextView) about.findViewById(R.id.tvContent)).getText().toString().contains("Khmer and English recipes"));
        about.findViewById(R.id.btnShare).performClick();
        assertShared(activity);
        about.findViewById(R.id.btnRating).performClick();
        assertRated(activity);
    }
}
