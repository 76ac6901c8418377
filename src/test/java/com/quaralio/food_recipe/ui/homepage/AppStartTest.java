/*
 * Drives the main activity under Robolectric through its first screens: the hand-over to the home
 * section, the first-start language dialog that stores the choice and restarts, the foods each
 * language lists, the drawer rows that swap the visible section, and the daily reminder with its
 * background notification. Most tests begin with launch and a MainActivity language constant, and
 * the controller field main, set by those launches or assigned directly, is what later steps use
 * to reach or tear down the activity.
 */
package com.quaralio.food_recipe.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.quaralio.food_recipe.AppHost;
import com.quaralio.food_recipe.AppTest;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.food.list.ListItemFoodFragment;
import com.quaralio.food_recipe.ui.splashscreen.SplashScreenActivity;
import com.quaralio.food_recipe.ui.video.ListItemVideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AppStartTest extends AppTest {

    @Test
    public void splashHandsOverToHome() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        assertTrue(section() instanceof HomeFragment);
        assertEquals("Home", activity.tvTitle.getText().toString().trim());
    }

    @Test
    public void firstStartAsksTheLanguageAndRelaunches() throws Exception {
        // Launched with no language argument, unlike the other tests, and the language dialog is
        // expected to be the latest one shown.
        main = AppHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rbKm).performClick();
        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals(MainActivity.KM, SessionStore.getString(MainActivity.KEY_LANGUAGE, main.get()));
        assertEquals("km", Locale.getDefault().getLanguage());
        // A finishing activity plus a started intent for MainActivity itself shows that the
        // language is applied by relaunching.
        assertTrue(main.get().isFinishing());
        Intent again = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void languagePicksTheFoodsAndTheirNames() throws Exception {
        launch(MainActivity.EN);
        // Tab 1 is Random in the home tab strip; in English it must reach 30 rows, each a Dish
        // title or one of the two named dishes.
        ListView random = list(homeTab(1), R.id.lvItemFood);
        assertTrue(waitUntil(() -> titles(random).size() == 30));
        for (String title : titles(random)) {
            assertTrue(title, title.matches("Dish \\d+|Split vowel stew 2|Fresh spring rolls"));
        }
        // The next launch reassigns main, so the English activity is torn down through it first.
        main.pause().stop().destroy();

        launch(MainActivity.KM);
        // Tab 4 is Breakfast; in Khmer it lists 9 rows with Khmer titles.
        ListView khmer = list(homeTab(4), R.id.lvItemFood);
        assertTrue(waitUntil(() -> titles(khmer).size() == 9));
        assertTrue(titles(khmer).contains("ម្ហូប 37"));
        assertTrue(titles(khmer).contains("ម្ហូបខ្មែរ 45"));
    }

    @Test
    public void drawerRowsSwapTheSectionAndBackReturnsHome() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        ListView menu = (ListView) activity.findViewById(R.id.lvMenuItem);
        // Indexed by drawer row: rows 2 and 3 both open the video list fragment, and rows 4 and 5
        // stay null because share and rate start other activities and are not visited here.
        Class<?>[] sections = {HomeFragment.class, ListItemFoodFragment.class, ListItemVideoFragment.class,
                ListItemVideoFragment.class, null, null, AboutFragment.class};
        String[] titles = {"Home", "Favourite food", "Video", "Favourite video", null, null, "About"};
        // Row 0 comes after the others to check the drawer's own way back to Home, and row 6 comes
        // last so the back press below has About to leave.
        for (int row : new int[]{1, 2, 3, 0, 6}) {
            clickRow(menu, row);
            waitUntil(() -> sections[row].isInstance(section()));
            assertTrue(sections[row].isInstance(section()));
            assertEquals(titles[row], activity.tvTitle.getText().toString().trim());
        }
        activity.onBackPressed();
        waitUntil(() -> section() instanceof HomeFragment);
        assertTrue(section() instanceof HomeFragment);
        assertEquals("Home", activity.tvTitle.getText().toString().trim());
    }

    @Test
    public void startSchedulesTheDailyReminderThatNotifiesInTheBackground() throws Exception {
        MainActivity activity = launch(MainActivity.EN);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // A daily repeat whose first trigger is 20:00 local time and still ahead: a run at 21:30
        // would give 20:00 the next day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the alarm's saved intent by hand acts as the alarm firing; AppHost.waitUntil
        // with a condition that never holds serves as a fixed pause for the receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        activity.sendBroadcast(fired);
        AppHost.waitUntil(() -> false, 100);
        assertTrue("the app is in the foreground", shadowOf(notifications).getAllNotifications().isEmpty());

        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Marking the app's own process IMPORTANCE_CACHED in the shadow ActivityManager makes it
        // look backgrounded, so the same broadcast now posts one notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        activity.sendBroadcast(fired);
        AppHost.waitUntil(() -> false, 100);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's channel must exist, its text comes from new_recipe_notification, and
        // tapping it opens the splash screen.
        assertNotNull(notifications.getNotificationChannel(posted.get(0).getChannelId()));
        assertEquals(activity.getString(R.string.new_recipe_notification),
                shadowOf(posted.get(0)).getContentText().toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
    }
}
