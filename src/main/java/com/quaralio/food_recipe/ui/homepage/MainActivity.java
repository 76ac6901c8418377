/*
 * Runs the home screen, where a navigation drawer's selected position decides which content
 * fragment fills R.id.container or which share or rate action opens. On creation it reads the
 * saved language code, and if there is none it shows a language dialog that cannot be cancelled.
 * That dialog saves the choice, applies the locale to resources and relaunches the activity with
 * its own intent. Each creation also starts an asynchronous Play update check that can offer a
 * store link. The static fields language and isLaunch are shared state: the dialog writes
 * language, and isLaunch is true from onCreate until onDestroy.
 */
package com.quaralio.food_recipe.ui.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.constants.ConstantKey;
import com.quaralio.food_recipe.tools.Debug;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.food.list.ListItemFoodFragment;
import com.quaralio.food_recipe.ui.video.ListItemVideoFragment;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import java.util.Locale;

/**
 * Receives drawer selections through NavigationDrawerCallbacks; tvTitle, actionBar and context are
 * not declared here, so they come from BaseActivity.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Key under which SessionStore keeps the chosen language code.
     */
    public static String KEY_LANGUAGE = "KEY_LANGUAGE";
    /**
     * The only two codes the dialog writes; any other stored value pre-selects English in the
     * dialog.
     */
    public static String KM = "km", EN = "en";
    /**
     * Null or blank means no language has been chosen yet, which triggers the dialog in onCreate.
     */
    public static String language;
    public static boolean isLaunch = false;

    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Set only when drawer position 0 is shown; getUpdateMenuActionBar uses it and skips it while
     * it is null.
     */
    private HomeFragment homeFragment;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The drawer fragment comes from activity_main, so it can only be found after
        // setContentView has run.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        isLaunch = true;
        ListItemFoodFragment.is_show_ads = false;

        language = SessionStore.getString(KEY_LANGUAGE, this);
        // On first run nothing is stored, so the dialog opens; once OK is pressed the relaunched
        // instance finds a value and skips it.
        if (language == null || language.trim().length() == 0) {
            dialogLanguageSetting(this);
        }
        // Runs even when the language dialog is about to relaunch the activity; the listener's
        // isFinishing check then drops the result for the finished instance.
        checkPlayStoreToUpdate(this);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, String menuTitle) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Positions 0 to 3 and 6 swap the container fragment and set the title; 4 and 5 only start
        // outside activities and leave the title as it is.
        switch (position) {
            case 0: // Home
                tvTitle.setText(KhUniRender.getUnicodeReplace(menuTitle));
                String titleMenu = getString(R.string.title_menu);
                // The tag is the text of a string resource, so lookups use the same localized text
                // that tagged the fragment.
                Fragment homeFragment = fragmentManager.findFragmentByTag(titleMenu);
                // A new fragment is added with its tag so a later selection can find and reuse it
                // instead of building another one.
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    fragmentManager.beginTransaction().replace(R.id.container, homeFragment, titleMenu).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container, homeFragment).commit();
                }
                // Cast is valid because only HomeFragment instances are ever stored under the
                // title_menu tag.
                this.homeFragment = (HomeFragment) homeFragment;
                break;
            case 1: // Favorite food
                tvTitle.setText(KhUniRender.getUnicodeReplace(menuTitle));
                String titleFavoriteFood = getString(R.string.title_favorite_food);
                Fragment favoriteFragment = fragmentManager.findFragmentByTag(titleFavoriteFood);
                if (favoriteFragment == null) {
                    favoriteFragment = ListItemFoodFragment.newInstance();
                    ListItemFoodFragment fragment = (ListItemFoodFragment) favoriteFragment;
                    // Parameters are set before commit, which is asynchronous, so they are in
                    // place before the fragment is attached.
                    fragment.setParam(0, 0, true, false);
                    fragmentManager.beginTransaction().replace(R.id.container, favoriteFragment, titleFavoriteFood).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container, favoriteFragment).commit();
                }
                break;
            case 2: // Video
                tvTitle.setText(KhUniRender.getUnicodeReplace(menuTitle));
                String titleVideo = getString(R.string.title_video);
                Fragment videoFrag = fragmentManager.findFragmentByTag(titleVideo);
                if (videoFrag == null) {
                    videoFrag = ListItemVideoFragment.newInstance();
                    ListItemVideoFragment fragment = (ListItemVideoFragment) videoFrag;
                    // Both video screens use ListItemVideoFragment; only this flag differs, false
                    // here and true for favourites at position 3.
                    fragment.setParam(false);
                    fragmentManager.beginTransaction().replace(R.id.container, videoFrag, titleVideo).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container, videoFrag).commit();
                }
                break;
            case 3: // Favorite video
                tvTitle.setText(KhUniRender.getUnicodeReplace(menuTitle));
                String titleFavoriteVideo = getString(R.string.title_favorite_video);
                Fragment favoriteVideoFrag = fragmentManager.findFragmentByTag(titleFavoriteVideo);
                if (favoriteVideoFrag == null) {
                    favoriteVideoFrag = ListItemVideoFragment.newInstance();
                    ListItemVideoFragment fragment = (ListItemVideoFragment) favoriteVideoFrag;
                    fragment.setParam(true);
                    fragmentManager.beginTransaction().replace(R.id.container, favoriteVideoFrag, titleFavoriteVideo).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container, favoriteVideoFrag).commit();
                }
                break;
            case 4: // Share app
                // Store page link for this app's own package id.
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                share_app(url, this, getString(R.string.app_name) + "/" + getString(R.string.title_share));
                break;
            case 5: // Rate app
                openRating(context.getPackageName(), this);
                break;
            case 6: // About
                tvTitle.setText(KhUniRender.getUnicodeReplace(menuTitle));
                String titleAbout = getString(R.string.title_about);
                Fragment aboutFragment = fragmentManager.findFragmentByTag(titleAbout);
                if (aboutFragment == null) {
                    aboutFragment = AboutFragment.newInstance();
                    fragmentManager.beginTransaction().replace(R.id.container, aboutFragment, titleAbout).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container, aboutFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits through the default handling only when a fragment tagged as Home is found;
        // otherwise it selects drawer item 0. For example, back from About without a Home fragment
        // returns to Home instead of closing.
        String titleMenu = getString(R.string.title_menu);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(titleMenu);
        if (fragment != null) {
            super.onBackPressed();
        } else {
            mNavigationDrawerFragment.selectItem(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so other code reading isLaunch sees that this screen is gone.
        isLaunch = false;
    }

    //........................ Dialog language.......................
    public static void dialogLanguageSetting(final Activity context) {
        // Not cancellable, whether by back key or by an outside touch, so OK is the only way out
        // and a language always gets stored.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_custom_dialog);

        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.rg);
        final RadioButton rbKm = (RadioButton) dialog.findViewById(R.id.rbKm);
        final RadioButton rbEn = (RadioButton) dialog.findViewById(R.id.rbEn);

        // KM.equalsIgnoreCase(null) is false, so with no saved language English is pre-checked.
        if (KM.equalsIgnoreCase(language)) {
            rbKm.setChecked(true);
        } else {
            rbEn.setChecked(true);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the buttons rather than checkedId, so language always matches the visible
                // selection.
                if (group.getId() == R.id.rg) {
                    language = rbKm.isChecked() ? KM : EN;
                }
            }
        });
        // Seeds language from the pre-checked button, so pressing OK without touching the radios
        // still saves a valid code.
        language = rbKm.isChecked() ? KM : EN;
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);
        btnOk.setTransformationMethod(null);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the relaunch so the new instance's onCreate finds a value.
                SessionStore.setString(KEY_LANGUAGE, language, context);
                String lang = rbKm.isChecked() ? KM : EN;
                // The locale is applied before relaunch so the recreated activity loads strings in
                // the chosen language.
                updateResources(lang, context);
                openMainActivity(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void openMainActivity(Activity context) {
        // The intent is read before finish and then restarted, so the new instance gets the same
        // extras.
        Intent i = context.getIntent();
        context.finish();
        context.startActivity(i);
    }

    public static void updateResources(String lang, Context context) {
        Debug.log(new Exception(), "test updateResources language=" + lang);
        // For example, "km" becomes Locale("km"), which becomes the process default and is also
        // written into a copy of the current configuration, so the object returned by
        // getConfiguration is not changed in place.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private boolean isNewVersion() {
        // Compares the stored version code with the installed one; on a mismatch it stores the
        // installed code and returns true, so later calls return false until the next upgrade. A
        // failed package lookup returns false.
        int versionCode = SessionStore.getInt(ConstantKey.VERSION_CODE, context);
        int currentVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
            if (versionCode != currentVersionCode) {
                SessionStore.setInt(ConstantKey.VERSION_CODE, currentVersionCode, context);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //Dialog review app.
    private void dialogAskRating(Context context, String msg) {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_m_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(getString(R.string.app_name));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the dialog; returning true for every key consumes all key events
                // while it is shown.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    dialog.cancel();
                return true;
            }
        });

        final AlertDialog alert = builder.create();

        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(KhUniRender.getUnicodeReplace(msg));

        Button btnNo = (Button) view.findViewById(R.id.btnNo);
        Button btnNextTime = (Button) view.findViewById(R.id.btnNextTime);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);

        btnNo.setText(KhUniRender.getUnicodeReplace(getString(R.string.no)));
        btnNextTime.setText(KhUniRender.getUnicodeReplace(getString(R.string.nexttime)));
        btnOk.setText(KhUniRender.getUnicodeReplace(getString(R.string.now)));

        // Each of the three choices cancels the dialog and finishes the activity; No and Now also
        // store a true flag under the text of their string resource.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
                finish();
                String key = getString(R.string.no);
                SessionStore.setBoolean(key, true, context);
            }
        });
        btnNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page opens before finish, and the flag is written after it.
                MainActivity.openRating(context.getPackageName(), context);
                alert.cancel();
                finish();
                String key = getString(R.string.now);
                SessionStore.setBoolean(key, true, context);
            }
        });

        alert.show();
    }

    public NavigationDrawerFragment getNavigationDrawerFragment() {
        return mNavigationDrawerFragment;
    }

    /**
     * Hides the home screen's refresh actions, shows the transparent loading icon, hides the title
     * and enables the action bar home button; each part is skipped when its view or menu item is
     * null.
     */
    public void getUpdateMenuActionBar() {
        if (homeFragment != null && homeFragment.action_refresh != null) {
            homeFragment.action_refresh.setVisible(false);
            homeFragment.action_unrefresh.setVisible(false);
            homeFragment.img_progress.setImageResource(R.drawable.ic_action_loading_tran);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Reverses only the title and home button changes; the refresh actions hidden by
     * getUpdateMenuActionBar stay hidden.
     */
    public void closeDrawer() {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * The market: scheme is handled by an installed store app; when starting it throws, the
     * exception is swallowed and nothing is shown.
     */
    public static void openRating(String packageContext, Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + packageContext));
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

    public static void share_app(String shareUrl, Context context, String subject) {
        try {
            // The chooser gets plain text: the app name with its store link as the subject, and
            // shareUrl as the body.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = context.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl);
            context.startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        } catch (Exception e) {
            // If the chooser cannot start, it opens the store page of a fixed package id and shows
            // the msg_app toast instead.
            openRating("com.facebook.katana", context);
            Toast.makeText(context, context.getString(R.string.msg_app), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPlayStoreByDev() {
        try {
            // Tries the store app's publisher search first and falls back to the web search page
            // if no activity handles market: links; a failure of the fallback is ignored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=pub: Sample Publisher")));
            } catch (Exception e) {
            }
        }
    }

    private void checkPlayStoreToUpdate(Context context) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

        // Asynchronous; only success is handled, so a failed check shows nothing. The dialog
        // appears only for UPDATE_AVAILABLE, and not once this activity is finishing, as after the
        // language dialog relaunches it.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (!isFinishing() && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // newer version
                dialogUpdateAvailable(context);
            }
        });
    }

    // Dialog offering to open the store page when an update is available
    void dialogUpdateAvailable(Context context) {
        // Cancellable with the back key, since setCancelable is not called, but not by touching
        // outside.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_confirm_update);

        Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);

        btnUpdate.setTransformationMethod(null);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the store opens, so the dialog does not remain when the user
                // comes back.
                dialog.dismiss();
                MainActivity.openRating(context.getPackageName(), context);
            }
        });
        dialog.show();
    }
}
