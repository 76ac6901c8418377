/*
 * Shared base for the app's Robolectric tests. Before each test it starts a replacement server
 * with port argument 0, points both API hosts at its URL and puts the home, food-list and video
 * statics back to their first-launch values. After each test it stops the server and sets the
 * default locale back to US. Subclasses launch through AppHost with a language, which stores the
 * controller in main. They then reach the shown section, the home tabs and their lists through the
 * helpers, read rows by building them from the adapters, and check the database through query.
 */
package com.quaralio.food_recipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaralio.food_recipe.api.APIConstant;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.ui.food.list.ListItemFoodFragment;
import com.quaralio.food_recipe.ui.homepage.HomeFragment;
import com.quaralio.food_recipe.ui.homepage.MainActivity;
import com.quaralio.food_recipe.ui.video.ListItemVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import replacement.ReplacementServer;

/**
 * Each test runs the app against the replacement server, from a state as after a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started fresh in startServer and stopped in stopServer; its one URL serves as both hosts.
     */
    protected ReplacementServer server;
    /**
     * Set only by launch; section, home and homeTab read this controller's activity, so calling
     * them before any launch throws a NullPointerException.
     */
    protected ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        // Both hosts get the same URL, so either host the app uses points at this one server.
        APIConstant.setHosts(server.url(), server.url());
        // Statics that a new process would start with.
        HomeFragment.selectedCategoryId = 0;
        HomeFragment.defaultTabSelected = 1;
        ListItemFoodFragment.is_show_ads = false;
        // These three are set by reflection through setStatic, unlike the fields above, so a
        // launch sees an empty video list and zero positions.
        setStatic(ListItemVideoFragment.class, "listVideos", new ArrayList<>());
        setStatic(ListItemVideoFragment.class, "index", 0);
        setStatic(ListItemVideoFragment.class, "position", 0);
    }

    @After
    public void stopServer() {
        server.stop();
        // The default locale is JVM-wide, so restoring US here keeps one test's language from
        // carrying into the next.
        Locale.setDefault(Locale.US);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Keeps the controller in main before returning its activity, so the section helpers work on
     * this launch.
     */
    protected MainActivity launch(String language) throws Exception {
        main = AppHost.launch(language);
        return main.get();
    }

    /**
     * Launches, then waits for the launch's sync to bring its new recipe and the tabs to reload.
     */
    protected MainActivity launchSynced(String language) throws Exception {
        MainActivity activity = launch(language);
        // action_refresh is null until the options menu is built, hence the null check; the
        // refresh item showing again is taken as the end of the sync.
        waitUntil(() -> query("SELECT id FROM tb_foods WHERE id = 100") != null
                && home().action_refresh != null && home().action_refresh.isVisible());
        // The extra 300 ms lets the tabs reload from the updated tables before the test reads
        // them.
        AppHost.waitUntil(() -> false, 300);
        return activity;
    }

    protected static boolean waitUntil(java.util.function.BooleanSupplier condition) {
        // Up to 8 seconds of wall time, idling the main looper in 10 ms steps.
        return AppHost.waitUntil(condition, 8000);
    }

    /**
     * Builds the activity that from last started, from the intent it started it with.
     */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call for the same
        // start does not return it again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or one for another class fails here, naming both, rather than building
        // the wrong screen.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.waitUntil(() -> false, 300);
        return activity;
    }

    protected Fragment section() {
        // Whatever fragment fills R.id.container now; menu navigation swaps it, so callers check
        // its type or wait before casting.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected HomeFragment home() {
        // Throws ClassCastException once another section has replaced home.
        return (HomeFragment) section();
    }

    protected ListItemFoodFragment homeTab(int position) {
        HomeFragment home = home();
        // The position is the tab index the tests pass, such as 2 for the newest tab and 3 for
        // main dishes.
        return (ListItemFoodFragment) home.viewpager_home.getAdapter().instantiateItem(home.viewpager_home, position);
    }

    protected static ListView list(Fragment fragment, int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    /**
     * The titles that the list's rows show, each row made by its adapter.
     */
    protected static List<String> titles(ListView listView) {
        Adapter adapter = listView.getAdapter();
        // A list with header or footer views wraps its adapter; unwrapping keeps only data rows,
        // so headers neither shift indexes nor break the tv_title lookup.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with no convertView, so titles come from the adapter's data even
            // for rows off screen.
            View row = adapter.getView(i, null, listView);
            // Every row layout must hold R.id.tv_title as a TextView, or this throws.
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    protected static void clickRow(ListView listView, int position) {
        // The null view and id 0 go straight to the item-click listener, which must work from the
        // position alone.
        listView.performItemClick(null, position, 0);
    }

    protected static String query(String sql, String... args) {
        // A one-element array lets the lambda hand its result out, since captured locals must be
        // effectively final.
        String[] result = new String[1];
        DatabaseManager.getInstance().executeQuery(db -> {
            try (Cursor cursor = db.rawQuery(sql, args)) {
                // Only the first column of the first row comes back, as a string; no row gives
                // null, which callers use to test whether a row exists.
                result[0] = cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        });
        // Read right after executeQuery returns, so this relies on the callback having run by
        // then.
        return result[0];
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        // Depth-first in child order: the root is tested first, then each child's subtree,
        // returning the first match or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
