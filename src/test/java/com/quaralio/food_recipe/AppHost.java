package com.quaralio.food_recipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the start: launch the app the way Android does, and let the
 * main looper run until the app's background work has come back.
 */
public class AppHost {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the manifest's MAIN/LAUNCHER activity, lets the splash's second pass and returns the
     * activity it opened, built in turn.
     */
    public static ActivityController<MainActivity> launch() throws Exception {
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().resolveActivity(start, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!splash.isFinishing() || next == null) {
            throw new AssertionError("the splash did not hand over");
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        waitUntil(() -> false, 300);
        return main;
    }

    public static ActivityController<MainActivity> launch(String language) throws Exception {
        SessionStore.setString(MainActivity.KEY_LANGUAGE, language, context());
        return launch();
    }

    /**
     * Runs the main looper until the condition holds, or until the time is up; returns whether it
     * held.
     */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Moving the clock on lets layout passes and delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Every text shown under root, in order.
     */
    public static void texts(View root, StringBuilder out) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
