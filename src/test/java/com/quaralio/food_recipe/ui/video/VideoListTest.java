/*
 * Tests the paged video list fed by the ReplacementServer playlist: the first page, the next page
 * loaded at the bottom, a pull-to-refresh that adds no duplicates, a cached first page shown when
 * the server cannot be reached, and the bar spinner that switches playlists. The fragment's static
 * listVideos and index outlive a destroyed activity, so tests that launch again reset them with
 * setStatic first.
 */
package com.quaralio.food_recipe.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaralio.food_recipe.AppHost;
import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.api.APIConstant;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

public class VideoListTest extends AppTest {

    private ListView openVideos(MainActivity activity) {
        clickRow((ListView) activity.findViewById(R.id.lvMenuItem), 2);
        waitUntil(() -> section() instanceof ListItemVideoFragment);
        return list(section(), R.id.lvItemVideo);
    }

    /**
     * Titles 1 to 10 less 4 and 8 give the eight titles the first page lists.
     */
    private static List<String> firstPage() {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (i != 4 && i != 8) {
                titles.add("Recipe video " + i);
            }
        }
        return titles;
    }

    /**
     * Selecting the last row is not relied on alone to load more; after a 200 ms pause, the
     * fragment's scroll listener is also called with SCROLL_STATE_IDLE.
     */
    private void scrollToTheBottom(ListView videos) {
        videos.setSelection(videos.getCount() - 1);
        AppHost.waitUntil(() -> false, 200);
        ((ListItemVideoFragment) section()).onScrollStateChanged(videos, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void showsThePageAndLoadsTheNextAtTheBottom() throws Exception {
        ListView videos = openVideos(launch(MainActivity.EN));
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        assertEquals(firstPage(), titles(videos));

        scrollToTheBottom(videos);
        // The second page adds four rows, ending at Recipe video 14, and leaves out the deleted
        // and private entries.
        assertTrue(waitUntil(() -> titles(videos).size() == 12));
        assertEquals("Recipe video 14", titles(videos).get(11));
        assertFalse(titles(videos).contains("Deleted video"));
        assertFalse(titles(videos).contains("Private video"));

        // Pulled to refresh, the first page comes again; the second, loaded again at the bottom,
        // adds nothing that is listed already.
        List<String> loaded = titles(videos);
        AppHost.waitUntil(() -> false, 500);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) section().getView().findViewById(R.id.mSwipeRefreshLayout);
        ((ListItemVideoFragment) section()).onRefresh();
        // onRefresh shows the refresh spinner at once and clears it when the reload ends.
        assertTrue(pull.isRefreshing());
        assertTrue(waitUntil(() -> !pull.isRefreshing()));
        scrollToTheBottom(videos);
        AppHost.waitUntil(() -> false, 1000);
        assertEquals(loaded, titles(videos));
    }

    @Test
    public void nextStartShowsTheCachedFirstPage() throws Exception {
        ListView videos = openVideos(launch(MainActivity.EN));
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        main.pause().stop().destroy();

        // Emptying the static list makes the next start rely on the stored page, not on memory.
        setStatic(ListItemVideoFragment.class, "listVideos", new ArrayList<>());
        server.stop();
        // A server started on a free port and stopped at once leaves an address nothing answers,
        // so every request of the next start fails.
        ReplacementServer down = ReplacementServer.start(0);
        down.stop();
        APIConstant.setHosts(down.url(), down.url());
        ListView cached = openVideos(launch(MainActivity.EN));
        assertTrue(waitUntil(() -> titles(cached).size() == 8));
        assertEquals(firstPage(), titles(cached));
    }

    @Test
    public void barSpinnerSwitchesThePlaylist() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        ListView videos = openVideos(activity);
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        // The spinner is searched for in the whole window, since it sits in the bar and not in the
        // fragment's view.
        Spinner spinner = find(activity.getWindow().getDecorView(), Spinner.class);
        assertEquals("Khmer desserts", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        assertTrue(waitUntil(() -> titles(videos).size() == 3));
        assertEquals("នំបង្អែម 1 Dessert 1", titles(videos).get(0));
        main.pause().stop().destroy();

        // The next start opens the first playlist, whose page replaces the other's cached one.
        setStatic(ListItemVideoFragment.class, "listVideos", new ArrayList<>());
        // Index 0 selects the first playlist again, while the cached page belongs to the dessert
        // playlist.
        setStatic(ListItemVideoFragment.class, "index", 0);
        MainActivity next = launchSynced(MainActivity.EN);
        // Each piece of background work runs in turn, with the main thread caught up in between, so
        // the cached page is drawn before the reply, as on a device.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ListView again = openVideos(next);
        AppHost.waitUntil(() -> false, 300);
        // Four pieces of background work are expected, and waitUntil fails the assert if one never
        // arrives.
        for (int work = 0; work < 4; work++) {
            assertTrue(waitUntil(() -> !background.isEmpty()));
            background.remove(0).run();
            AppHost.waitUntil(() -> false, 100);
        }
        // Only the first playlist's titles remain, so its reply replaced the cached dessert
        // titles.
        assertEquals(firstPage(), titles(again));
    }
}
