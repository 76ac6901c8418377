/*
 * Drives the food screens of the running app after a launch sync. It covers the main dishes tab
 * with its 30-row page and load-more on scroll, and the detail pager with its favourite heart and
 * the favourites section. It also checks the detail content per language, the photo viewer with
 * its indicator, sharing and restore, and search. Screens are reached as a user would, by clicking
 * rows, menu items and images. Each started activity is then built from the intent the previous
 * one recorded. Results are read from rows built by list adapters, pager pages found by tag,
 * toasts and the database.
 */
package com.quaralio.food_recipe.ui.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.quaralio.food_recipe.AppHost;
import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.constants.ConstantKey;
import com.quaralio.food_recipe.ui.food.detail.FoodDetailActivity;
import com.quaralio.food_recipe.ui.food.detail.PhotoActivity;
import com.quaralio.food_recipe.ui.food.list.ListFoodSearchActivity;
import com.quaralio.food_recipe.ui.food.list.ListItemFoodFragment;
import com.quaralio.food_recipe.ui.homepage.MainActivity;
import com.quaralio.food_recipe.widgetview.UnderlinePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Native graphics make the indicator's draw produce real pixels whose alpha the photo test
 * compares.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodScreensTest extends AppTest {

    /**
     * Index of the main dishes tab in the home pager, as passed to homeTab.
     */
    private static final int MAIN_DISH = 3;

    private ListView mainDishes(int rows) {
        ListView list = list(homeTab(MAIN_DISH), R.id.lvItemFood);
        // Fails unless the list reaches exactly that many rows within the wait.
        assertTrue(waitUntil(() -> titles(list).size() == rows));
        return list;
    }

    private static Fragment page(FragmentActivity activity, int position) {
        // Matches the tag FragmentPagerAdapter gives a page, from the pager's view id and the
        // position, so this finds a page only after the pager created it and returns null before
        // that.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private FoodDetailActivity openDetail(ListView list, int row) {
        clickRow(list, row);
        // peek leaves the intent queued, so open below can still take it.
        Intent intent = shadowOf(main.get()).peekNextStartedActivity();
        // The clicked row travels as CURRENT_INDEX, which the detail pager opens on.
        assertEquals(row, intent.getIntExtra(ConstantKey.CURRENT_INDEX, -1));
        return open(main.get(), FoodDetailActivity.class);
    }

    @Test
    public void foodTabListsThirtyRowsAndLoadsMoreNearTheEnd() throws Exception {
        launchSynced(MainActivity.EN);
        // The category holds more foods than the first page of 30 rows.
        ListView list = mainDishes(30);
        View withVideo = list.getAdapter().getView(titles(list).indexOf("Dish 34"), null, list);
        // Dish 34's row shows the video marker, while Dish 35's row sets it to GONE.
        assertEquals(View.VISIBLE, withVideo.findViewById(R.id.tv_exist_video).getVisibility());
        View without = list.getAdapter().getView(titles(list).indexOf("Dish 35"), null, list);
        assertEquals(View.GONE, without.findViewById(R.id.tv_exist_video).getVisibility());

        // Row 28 of 30 lies near the end; the idle scroll state is then reported by a direct call,
        // since no real scroll gesture runs.
        list.setSelection(28);
        AppHost.waitUntil(() -> false, 200);
        homeTab(MAIN_DISH).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page brings the remaining 3 rows, for 33 in all.
        mainDishes(33);
    }

    @Test
    public void rowOpensTheDetailWhoseHeartKeepsTheFavourite() throws Exception {
        MainActivity activity = launchSynced(MainActivity.EN);
        List<String> names = titles(mainDishes(30));
        FoodDetailActivity detail = openDetail(list(homeTab(MAIN_DISH), R.id.lvItemFood), 2);
        assertEquals(names.get(2), detail.tvTitle.getText().toString());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        // The pager opens on the clicked row, index 2.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        AppHost.waitUntil(() -> false, 300);
        // Paging to 3 changes the activity's title to that row's name.
        assertEquals(names.get(3), detail.tvTitle.getText().toString());

        // Page 3 is found by tag only now, since the swipe created it.
        page(detail, 3).getView().findViewById(R.id.img_add_favorite).performClick();
        assertEquals(detail.getString(R.string.msg_addFavorite_food), ShadowToast.getTextOfLatestToast());
        // Stored names put an --EN-- marker before the English part, so the pattern finds the row
        // whose name ends with that English title.
        assertEquals("1", query("SELECT is_favorite FROM tb_foods WHERE name LIKE ?", "%--EN--" + names.get(3)));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Row 1 of the side menu opens the favourites, which replace home in the container.
        clickRow((ListView) activity.findViewById(R.id.lvMenuItem), 1);
        assertTrue(waitUntil(() -> section() instanceof ListItemFoodFragment
                && titles(list(section(), R.id.lvItemFood)).equals(List.of(names.get(3)))));
        FoodDetailActivity favourite = openDetail(list(section(), R.id.lvItemFood), 0);
        page(favourite, 0).getView().findViewById(R.id.img_add_favorite).performClick();
        assertEquals(detail.getString(R.string.msg_removeFavorite_food), ShadowToast.getTextOfLatestToast());
        favourite.finish();
        // Pausing and resuming main makes the favourites section reload without the food just
        // removed.
        main.pause().resume();
        ListView favourites = list(section(), R.id.lvItemFood);
        assertTrue(waitUntil(() -> titles(favourites).isEmpty()));
        // tvNoData is looked up inside the list view's own hierarchy.
        TextView noData = (TextView) favourites.findViewById(R.id.tvNoData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(activity.getString(R.string.msg_no_food_favorite), noData.getText().toString());
    }

    @Test
    public void detailShowsTheContentOfTheChosenLanguage() throws Exception {
        launchSynced(MainActivity.EN);
        FoodDetailActivity detail = openDetail(mainDishes(30), 1);
        View page = page(detail, 1).getView();
        String content = ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
        // The content is the failure message, so a failed check shows what was read.
        assertTrue(content, content.contains("350 g of meat") && content.contains("Cook for 35 minutes."));
        // A Khmer word in the English content would mean the wrong language was picked.
        assertFalse(content, content.contains("ដាំ"));
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());
        // The first main activity is torn down before the Khmer launch, so the helpers read only
        // the new one.
        main.pause().stop().destroy();

        launchSynced(MainActivity.KM);
        detail = openDetail(mainDishes(30), 1);
        // The same row 1 now shows its Khmer title.
        assertEquals("ម្ហូបខ្មែរ 36", detail.tvTitle.getText().toString());
        content = ((TextView) page(detail, 1).getView().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.contains("សាច់ 360 ក្រាម") && content.contains("ដាំរយៈពេល 36 នាទី"));
        assertFalse(content, content.contains("Cook"));
    }

    @Test
    public void bannerOpensThePhotosInIdOrderAndSharesTheOneShown() throws Exception {
        launchSynced(MainActivity.EN);
        FoodDetailActivity detail = openDetail(mainDishes(30), 0);
        page(detail, 0).getView().findViewById(R.id.imgFood).performClick();
        // The recipe at row 0 has no photos, so tapping its image gives a toast and starts
        // nothing.
        assertEquals(detail.getString(R.string.msg__no_photo), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Smooth scroll is off and the looper runs, so page 1 exists before it is looked up.
        AppHost.waitUntil(() -> false, 300);
        page(detail, 1).getView().findViewById(R.id.imgFood).performClick();
        PhotoActivity photos = open(detail, PhotoActivity.class);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewPager);
        // The wait covers both the adapter being set and its count reaching 3 photos.
        assertTrue(waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        AppHost.waitUntil(() -> false, 300);
        TextView first = (TextView) pager.getChildAt(0).findViewById(R.id.tv_title);
        // The photos arrive in id order, so page 0 shows step 1.
        assertEquals("ជំហាន ១ Step 1", first.getText().toString());

        pager.setCurrentItem(2, false);
        UnderlinePageIndicator indicator = (UnderlinePageIndicator) photos.findViewById(R.id.indicator);
        Bitmap line = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(line));
        // With three pages and the last selected, the underline covers the right third: the pixel
        // at one sixth of the width stays transparent (alpha 0) and the one at five sixths is
        // opaque (alpha 255).
        assertEquals(0, line.getPixel(indicator.getWidth() / 6, 1) >>> 24);
        assertEquals(0xFF, line.getPixel(indicator.getWidth() * 5 / 6, 1) >>> 24);

        photos.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(photos).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the path of the photo on screen, the third, so sharing follows the
        // current page.
        assertEquals("assets://images/photo_3.png", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Built anew from the state it saved, as after the process was killed.
        Bundle state = new Bundle();
        // State is saved through the instrumentation, as the system does before it kills the
        // process.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(photos, state);
        // Built from the same intent plus the saved bundle; it must come back on page 2.
        PhotoActivity restored = Robolectric.buildActivity(PhotoActivity.class, photos.getIntent()).setup(state).get();
        ViewPager restoredPager = (ViewPager) restored.findViewById(R.id.viewPager);
        assertTrue(waitUntil(() -> restoredPager.getAdapter() != null && restoredPager.getAdapter().getCount() == 3));
        assertEquals("ជំហាន ៣ Step 3", ((TextView) page(restored, 2).getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void searchListsTheMatchingFoodsAndOpensTheDetail() throws Exception {
        MainActivity activity = launchSynced(MainActivity.EN);
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ListFoodSearchActivity search = open(activity, ListFoodSearchActivity.class);
        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView list = list(results, R.id.lvItemFood);
        // With no keywords the search lists a first page of 30 rows, none with Khmer names in
        // English mode.
        assertTrue(waitUntil(() -> titles(list).size() == 30));
        assertFalse(titles(list).toString().contains("ម្ហូបខ្មែរ"));

        ((EditText) search.findViewById(R.id.edtSearch)).setText("Dish 1");
        // Setting the text alone refreshes the results with no submit; 10 rows match Dish 1, as in
        // RulesTest's keyword query.
        assertTrue(waitUntil(() -> titles(list).size() == 10));
        for (String title : titles(list)) {
            assertTrue(title, title.startsWith("Dish 1"));
        }
        clickRow(list, 0);
        FoodDetailActivity detail = open(search, FoodDetailActivity.class);
        // The detail opens on the clicked search result, not on the home list's row.
        assertEquals(titles(list).get(0), detail.tvTitle.getText().toString());
    }
}
