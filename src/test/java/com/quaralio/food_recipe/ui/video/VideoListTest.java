package com.quaralio.food_recipe.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.quaralio.food_recipe.AppHost;
import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.api.APIConstant;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

public class VideoListTest extends AppTest {

    private ListView openVideos(MainActivity activity) {
        clickRow((ListView) activity.findViewById(R.id.lvMenuItem), 2);
        waitUntil(() -> section() instanceof ListItemVideoFragment);
        return list(section(), R.id.lvItemVideo);
    }

    private static List<String> firstPage() {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (i != 4 && i != 8) {
                titles.add("Recipe video " + i);
            }
        }
        return titles;
    }

    @Test
    public void showsThePageAndLoadsTheNextAtTheBottom() throws Exception {
        ListView videos = openVideos(launch(MainActivity.EN));
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        assertEquals(firstPage(), titles(videos));

        videos.setSelection(videos.getCount() - 1);
        AppHost.waitUntil(() -> false, 200);
        ((ListItemVideoFragment) section()).onScrollStateChanged(videos, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitUntil(() -> titles(videos).size() == 12));
        assertEquals("Recipe video 14", titles(videos).get(11));
        assertFalse(titles(videos).contains("Deleted video"));
        assertFalse(titles(videos).contains("Private video"));
    }

    @Test
    public void nextStartShowsTheCachedFirstPage() throws Exception {
        ListView videos = openVideos(launch(MainActivity.EN));
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        main.pause().stop().destroy();

        setStatic(ListItemVideoFragment.class, "listVideos", new ArrayList<>());
        server.stop();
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
        Spinner spinner = find(activity.getWindow().getDecorView(), Spinner.class);
        assertEquals("Khmer desserts", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        assertTrue(waitUntil(() -> titles(videos).size() == 3));
        assertEquals("នំបង្អែម 1 Dessert 1", titles(videos).get(0));
    }
}
