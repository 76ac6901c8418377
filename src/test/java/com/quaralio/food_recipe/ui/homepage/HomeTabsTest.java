/*
 * Checks the home section's tab strip and its Categories tab. The first test reads the tab titles
 * from the strip's first child and drives selection both ways: a tab click moves the pager, and a
 * pager change moves the highlight. The second test picks a category and checks that the Main dish
 * tab is refiltered, that the pager returns to Random and that the picked row is shaded.
 */
package com.quaralio.food_recipe.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.widgetview.PagerSlidingTabStrip;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsTest extends AppTest {

    @Test
    public void tabStripShowsTheTabsAndFollowsThePager() throws Exception {
        launch(MainActivity.EN);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) home().getView().findViewById(R.id.tabstrip_home);
        // The strip's first child holds one TextView per tab, in pager order.
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Categories", "Random", "New", "Main dish", "Breakfast", "Drinks"), titles);
        assertTrue(tabs.getChildAt(1).isSelected());

        tabs.getChildAt(3).performClick();
        waitUntil(() -> home().viewpager_home.getCurrentItem() == 3);
        assertEquals(3, home().viewpager_home.getCurrentItem());
        // The click is also recorded in the static defaultTabSelected.
        assertEquals(3, HomeFragment.defaultTabSelected);

        home().viewpager_home.setCurrentItem(4);
        waitUntil(() -> tabs.getChildAt(4).isSelected());
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void pickingACategoryHighlightsItAndRefiltersTheFoodTabs() throws Exception {
        MainActivity activity = launchSynced(MainActivity.EN);
        // instantiateItem hands back the page fragment at position 0, Categories, through the
        // pager's own adapter.
        Fragment categories = (Fragment) home().viewpager_home.getAdapter().instantiateItem(home().viewpager_home, 0);
        ListView list = list(categories, R.id.lvCategory);
        assertTrue(waitUntil(() -> titles(list).equals(List.of("All categories", "Soup", "Dessert", "Grill"))));

        clickRow(list, 1);
        assertTrue(waitUntil(() -> homeTab(3).getView() != null && titles(list(homeTab(3), R.id.lvItemFood)).size() == 13));
        List<String> soups = titles(list(homeTab(3), R.id.lvItemFood));
        assertEquals("Fresh spring rolls", soups.get(0));
        for (String title : soups.subList(1, soups.size())) {
            // After the first row, every title is a Dish number that leaves remainder 1 when
            // divided by 3: "Dish 34" strips to 34, and 34 % 3 is 1.
            assertEquals(title, 1, Integer.parseInt(title.replaceAll("\\D", "")) % 3);
        }
        assertEquals(1, home().viewpager_home.getCurrentItem());

        ListView picked = list((Fragment) home().viewpager_home.getAdapter().instantiateItem(home().viewpager_home, 0), R.id.lvCategory);
        waitUntil(() -> titles(picked).size() == 4);
        // Rows built fresh from the adapter show its current selection: the picked Soup row is
        // gray_b6 and All categories is gray_db.
        View soup = picked.getAdapter().getView(1, null, picked);
        View all = picked.getAdapter().getView(0, null, picked);
        assertEquals(activity.getColor(R.color.gray_b6), ((ColorDrawable) soup.findViewById(R.id.laySelected).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.gray_db), ((ColorDrawable) all.findViewById(R.id.laySelected).getBackground()).getColor());
    }
}
