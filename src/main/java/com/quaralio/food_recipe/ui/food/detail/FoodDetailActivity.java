/*
 * Shows a swipeable pager of food detail pages built from the static listFoodVOs list. onCreate
 * reads the category, type, index, favorite flag and limit from saved state or from the launch
 * extras. It then binds the views, starts a banner ad load and calls setContentView, which builds
 * the adapter from listFoodVOs and shows the page at currentIndex. The title follows the selected
 * page and is read from the same list. LoadDataLocalTask queries the database on a background
 * thread, replaces listFoodVOs and then rebuilds the pager, and the ad view is paused, resumed and
 * destroyed along with the activity.
 */
package com.quaralio.food_recipe.ui.food.detail;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.constants.ConstantKey;
import com.quaralio.food_recipe.database.FoodDAO;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.QueryExecutor;
import com.quaralio.food_recipe.model.FoodVO;
import com.quaralio.food_recipe.tools.Debug;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.homepage.MainActivity;
import com.quaralio.food_recipe.widgetview.KhUniRender;
import com.quaralio.food_recipe.widgetview.UnderlinePageIndicator;

import java.util.ArrayList;

public class FoodDetailActivity extends BaseActivity {

    /**
     * Shared across instances and read directly by setContentView, so it must already hold at
     * least currentIndex + 1 items when the pager is built, or get(currentIndex) throws.
     */
    public static ArrayList<FoodVO> listFoodVOs = new ArrayList<>();

    /**
     * The default limit of 20 is replaced by whatever getDataFromBundle reads, and Bundle.getInt
     * returns 0 for a missing key.
     */
    private int currentIndex = 0, categoryId = 0, typeId = 0, limit = 20;
    /**
     * isDestroyed lets setContentView skip its view work when it runs after onDestroy.
     */
    private boolean isRunning = false, isDestroyed = false, isHomepage = false, isFavorite = false, isNewFood = false;
    private boolean isEnglish = false;
    private String search;

    private ViewPager mPager;
    private AdView adView;
    private UnderlinePageIndicator mIndicator;
    private FoodDetailFragmentViewPagerAdapter viewPagerAdapter;
    private ProgressBar progressBar;

    private FoodDAO foodDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);

        if (null != savedInstanceState) {
            getDataFromBundle(savedInstanceState);
        } else {
            getDataFromBundle(getIntent().getExtras());
        }

        initialView();
        initialObject();
        setContentView();
    }

    /**
     * Fills the query and position fields from a bundle; a null bundle throws on the first getInt,
     * and the catch keeps the defaults for every field not yet read.
     */
    private void getDataFromBundle(Bundle bundle) {
        try {
            categoryId = bundle.getInt(ConstantKey.CATEGORY_ID);
            typeId = bundle.getInt(ConstantKey.TYPE_ID);
            currentIndex = bundle.getInt(ConstantKey.CURRENT_INDEX);
            isFavorite = bundle.getBoolean(ConstantKey.IS_FAVORITE);
            limit = bundle.getInt(ConstantKey.LIMIT);

            // Keeps the start index within limit: with limit 20, index 25 becomes 20 and index 20
            // becomes 19; with limit 0, index 0 stays 0.
            if (currentIndex > limit) {
                currentIndex = limit;
            } else if(currentIndex == limit){
                currentIndex = limit > 0 ? (limit - 1) : 0;
            }

            // ID_TYPE_NEW marks the new-food listing and reaches the query as isNewFood.
            if(typeId == FoodDAO.ID_TYPE_NEW){
                isNewFood = true;
            }

        } catch (Exception ex) {
            // nothing to do
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys as the launch extras, so getDataFromBundle reads the page being shown.
        outState.putInt(ConstantKey.CATEGORY_ID, categoryId);
        outState.putInt(ConstantKey.TYPE_ID, typeId);
        // Stores the pager's live position rather than the launch index, so recreation reopens the
        // page the user had swiped to.
        outState.putInt(ConstantKey.CURRENT_INDEX, mPager.getCurrentItem());
        outState.putBoolean(ConstantKey.IS_FAVORITE, isFavorite);
        outState.putInt(ConstantKey.LIMIT, limit);
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar home button both end up in openHomepage, which only finishes this
        // activity.
        openHomepage(isHomepage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       if (item.getItemId() == android.R.id.home) {
            openHomepage(isHomepage);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the ad is destroyed so that a pending setContentView call sees it and does
        // nothing.
        isDestroyed = true;
        if (adView != null) {
            adView.destroy();
        }
    }

    private void openHomepage(boolean isHomepage) {
        finish();
    }

    /**
     * The request is built once per activity and reused by the single loadAd call in initialView.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * The ad view is shown only after an ad loads and hidden when loading fails, so a failed ad
     * takes no room on screen.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            adView.setVisibility(View.GONE);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    };

    private void initialView() {
        String language = SessionStore.getString(MainActivity.KEY_LANGUAGE, this);
        Debug.log(new Exception(), "test getContentByLanguage language=" + language);
        if (null == language || language.trim().length() == 0 || language.equalsIgnoreCase(MainActivity.EN)) {
            isEnglish = true;
        } else {
            isEnglish = true;
        }

        mPager = (ViewPager) findViewById(R.id.viewPager);
        mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        adView = (AdView) findViewById(R.id.adView);
        // The listener is attached before loadAd so the load and failure callbacks are received.
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
    }

    private void initialObject() {
        foodDAO = new FoodDAO();
        // The spinner stays visible until the runnable in setContentView hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter over the current listFoodVOs each time it runs, so it also serves to
     * refresh the pager after LoadDataLocalTask replaces the list.
     */
    private void setContentView() {
        if (!isDestroyed) {
            // runOnUiThread runs the block at once when already on the UI thread, as in onCreate,
            // and posts it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    viewPagerAdapter = new FoodDetailFragmentViewPagerAdapter(getSupportFragmentManager());
                    // The adapter receives the same list reference, so fragments show the very
                    // FoodVO objects held in listFoodVOs.
                    viewPagerAdapter.setParam(listFoodVOs);
                    mPager.setAdapter(viewPagerAdapter);
                    mIndicator.setViewPager(mPager);
                    mIndicator.setFades(false);
                    mIndicator.setCurrentItem(currentIndex);
                    viewPagerAdapter.notifyDataSetChanged();
                    // Sets the title for the first page, because the page-change listener below
                    // fires only on later selections.
                    tvTitle.setText(KhUniRender.getUnicodeReplace(listFoodVOs.get(currentIndex).getName(isEn)));

                    mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // nothing to do
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // nothing to do
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // position indexes listFoodVOs directly, which holds because the
                            // adapter was built from that same list.
                            tvTitle.setText(KhUniRender.getUnicodeReplace(listFoodVOs.get(position).getName(isEn)));
                        }
                    });
                }
            });
        }


    }

    /**
     * Loads the food list off the UI thread, shows the spinner while loading and rebuilds the
     * pager when done.
     */
    private class LoadDataLocalTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The query runs inside DatabaseManager.executeQuery, which supplies the
            // SQLiteDatabase to the callback.
            DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
                @Override
                public void run(SQLiteDatabase database) {
                    // Replaces the static list reference with the query result, using the search
                    // text, category, type, favorite and new-food filters along with the row
                    // limit.
                    listFoodVOs = foodDAO.selectFood(database, search, categoryId, typeId, isFavorite, isNewFood, true, limit, isEnglish);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so setContentView can rebuild the adapter over
            // the newly loaded list.
            setContentView();
        }

    }

}
