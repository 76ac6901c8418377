/*
 * Tests the video list's row menu, which adds a favourite to tb_videos and removes it again from
 * the favourite list, and the two ways to play a video: a row of the video list and the thumbnail
 * on a recipe's detail page. Drawer row 2 opens the full video list and row 3 the favourites, and
 * both show in ListItemVideoFragment. Playback is checked through the text of youtube_view, where
 * the player view in stubs shows the id it was asked to load.
 */
package com.quaralio.food_recipe.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralio.food_recipe.AppHost;
import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.constants.ConstantKey;
import com.quaralio.food_recipe.ui.food.detail.FoodDetailActivity;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class VideoFavouritesTest extends AppTest {

    private ListView openSection(MainActivity activity, int row) {
        clickRow((ListView) activity.findViewById(R.id.lvMenuItem), row);
        waitUntil(() -> section() instanceof ListItemVideoFragment && section().getView() != null);
        return list(section(), R.id.lvItemVideo);
    }

    /**
     * Opens the row's menu and picks its item.
     */
    private static void menu(ListView videos, int row, int item) {
        // Builds the row's view from the adapter without a convertView, clicks its option button,
        // then clicks an item of the ListView inside the popup that click opened; the fixed 200 ms
        // pause lets the choice take effect.
        videos.getAdapter().getView(row, null, videos).findViewById(R.id.imgOption).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        items.performItemClick(null, item, 0);
        AppHost.waitUntil(() -> false, 200);
    }

    @Test
    public void rowMenuAddsTheFavouriteThatFavouriteVideoListsAndRemoves() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        ListView videos = openSection(activity, 2);
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        menu(videos, 1, 0);
        // Row 1 is the second video, so food02 is the one marked favourite, and its url is the
        // watch address built from that id; the table holds only this row, as the count of 0 after
        // removal shows.
        assertEquals("food02", query("SELECT id FROM tb_videos WHERE is_favorite = 1"));
        assertEquals("https://www.youtube.com/watch?v=food02", query("SELECT url FROM tb_videos"));

        ListView favourites = openSection(activity, 3);
        assertTrue(waitUntil(() -> titles(favourites).equals(List.of("Recipe video 2"))));
        menu(favourites, 0, 0);
        assertTrue(waitUntil(() -> titles(favourites).isEmpty()));
        // Removal deletes the row rather than clearing is_favorite, which leaves the table empty.
        assertEquals("0", query("SELECT count(*) FROM tb_videos"));
        TextView noData = (TextView) favourites.findViewById(R.id.tvNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(activity.getString(R.string.msg_no_video_favorite), noData.getText().toString());
    }

    @Test
    public void videoRowPlaysItInThePlayer() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        ListView videos = openSection(activity, 2);
        assertTrue(waitUntil(() -> titles(videos).size() == 8));
        clickRow(videos, 2);
        MyYoutubePlayer player = open(activity, MyYoutubePlayer.class);
        assertEquals("food03", player.getIntent().getStringExtra(ConstantKey.VIDEO_ID));
        // Row 2 plays food03, handed over in the VIDEO_ID extra.
        assertEquals("food03", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());
    }

    @Test
    public void recipeVideoThumbnailPlaysIt() throws Exception {
        launchSynced(MainActivity.EN);
        ListView dishes = list(homeTab(3), R.id.lvItemFood);
        assertTrue(waitUntil(() -> titles(dishes).size() == 30));
        // The Main dish tab lists 30 dishes, and the row to click is found by its title.
        clickRow(dishes, titles(dishes).indexOf("Dish 34"));
        FoodDetailActivity detail = open(main.get(), FoodDetailActivity.class);
        // The detail activity holds several fragments, so the one whose tv_title reads Dish 34 is
        // picked before its video thumbnail is clicked.
        View page = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.tv_title) != null
                        && ((TextView) f.getView().findViewById(R.id.tv_title)).getText().toString().equals("Dish 34"))
                .findFirst().get().getView();
        page.findViewById(R.id.layVideo).findViewById(R.id.imgThumbnail).performClick();
        MyYoutubePlayer player = open(detail, MyYoutubePlayer.class);
        assertEquals("vid34", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());
    }
}
