/*
 * Checks the sync with the replacement server from launch onward. It covers what the launch sync
 * writes to the database and shows in the newest tab, and that a manual refresh with nothing newer
 * leaves the tables unchanged. It also covers what the user sees when no server answers, and how
 * BaseAPI builds its Basic header and reports Volley errors. Each test inherits the fresh server
 * and reset statics from AppTest and reads the database through query.
 */
package com.quaralio.food_recipe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.quaralio.food_recipe.AppHost;
import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.ui.homepage.HomeFragment;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

public class SyncTest extends AppTest {

    /**
     * Non-null only once a sync has brought the recipe with id 100, so it marks the sync as done.
     */
    private static final String NEW_FOOD = "SELECT name FROM tb_foods WHERE id = 100";
    /**
     * Highest id first, and query keeps only the first row, so this reads the latest sync record.
     */
    private static final String LAST = "SELECT last_update FROM tb_last_update ORDER BY id DESC";
    /**
     * Counts sync records; a refresh that recorded a sync would change it.
     */
    private static final String UPDATES = "SELECT count(*) FROM tb_last_update";

    @Test
    public void launchSyncBringsTheNewRecipeIntoTheLists() throws Exception {
        launch(MainActivity.EN);
        assertTrue(waitUntil(() -> query(NEW_FOOD) != null));
        assertEquals("2021-06-01 08:00:00", query(LAST));
        // The same sync also rewrites the category order: category 3 ends with ordered 4.
        assertEquals("4", query("SELECT ordered FROM tb_categories WHERE id = 3"));
        ListView newest = list(homeTab(2), R.id.lvItemFood);
        // The database is written before the list reloads, so this waits again for the new recipe
        // to head the newest tab.
        assertTrue(waitUntil(() -> titles(newest).size() > 0 && titles(newest).get(0).equals("Fresh spring rolls")));
        // showedToast searches every toast shown in this test, not just the latest.
        assertTrue(ShadowToast.showedToast(AppHost.context().getString(R.string.msg_update_success)));
    }

    @Test
    public void refreshWithNothingNewerChangesNothing() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        HomeFragment home = home();
        assertTrue(waitUntil(() -> query(NEW_FOOD) != null && home.action_refresh.isVisible()));
        String updates = query(UPDATES);
        String foods = query("SELECT count(*) FROM tb_foods");

        // Clicking refresh hides its own menu item at once; the item showing again marks the end
        // of the request.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertFalse(home.action_refresh.isVisible());
        assertTrue(waitUntil(() -> home.action_refresh.isVisible()));
        // Equal counts of sync records and foods show a refresh with nothing newer adds nothing.
        assertEquals(updates, query(UPDATES));
        assertEquals(foods, query("SELECT count(*) FROM tb_foods"));
    }

    @Test
    public void serverDownGivesTheConnectionToast() throws Exception {
        // Starting then stopping a server leaves a URL with nothing listening, so the app's
        // requests cannot connect.
        ReplacementServer down = ReplacementServer.start(0);
        down.stop();
        APIConstant.setHosts(down.url(), down.url());
        MainActivity activity = launch(MainActivity.EN);
        String message = activity.getString(R.string.msg_error_connection);
        assertTrue(waitUntil(() -> ShadowToast.showedToast(message)));
        // The failed request writes no recipe.
        assertNull(query(NEW_FOOD));
        // The refresh item ends up visible after the failure.
        assertTrue(home().action_refresh.isVisible());
    }

    @Test
    public void basicHeaderEncodesUserAndPassword() {
        assertEquals("Basic YTpi", BaseAPI.getHeaderAuthenEncode("a", "b"));
        // The header map carries the same value under Authorization as the plain encoder returns.
        assertEquals("Basic YTpi", BaseAPI.getHeaderAuthen("a", "b").get("Authorization"));
    }

    @Test
    public void errorListenerReportsNullThenToastsByKind() throws Exception {
        // Launched first so the listener's toasts have a running app to show in.
        launch(MainActivity.EN);
        List<Object> heard = new ArrayList<>();
        // heard::add records every value the listener passes on, for checking both count and
        // content.
        Response.ErrorListener listener = new BaseAPI(AppHost.context()).getErrorListener(heard::add);
        String connection = AppHost.context().getString(R.string.msg_error_connection);

        // No connection passes null to the callback and shows the no-internet toast.
        listener.onErrorResponse(new NoConnectionError());
        assertEquals(1, heard.size());
        assertNull(heard.get(0));
        assertEquals(AppHost.context().getString(R.string.msg_no_internet_connection), ShadowToast.getTextOfLatestToast());

        listener.onErrorResponse(new ServerError(new NetworkResponse(500, new byte[0], false, 0, new ArrayList<>())));
        // A server error adds Code and the HTTP status right after the connection message, with no
        // space between.
        assertEquals(connection + "Code 500", ShadowToast.getTextOfLatestToast());

        listener.onErrorResponse(new TimeoutError());
        // A timeout carries no response, so only the bare connection message is shown.
        assertEquals(connection, ShadowToast.getTextOfLatestToast());
        // Each of the three errors reached the callback exactly once.
        assertEquals(3, heard.size());
    }
}
