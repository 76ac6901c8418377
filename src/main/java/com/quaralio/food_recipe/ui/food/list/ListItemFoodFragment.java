/*
 * Loads food rows from the local SQLite database in batches, shows them in a ListView, widens the
 * batch when the user scrolls near the end, and opens a detail screen on tap, sometimes after a
 * full-screen ad. The caller sets filters with setParam before the view exists, because
 * onCreateView and onActivityCreated read them. onCreateView builds the list, footer and ads;
 * onActivityCreated creates the DAO and adapter and starts the first LoadDataLocalTask. Each task
 * queries on a background thread, then on the main thread swaps in the new list and refreshes the
 * adapter and no-data footer through setContentView.
 */
package com.quaralio.food_recipe.ui.food.list;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.constants.ConstantKey;
import com.quaralio.food_recipe.database.FoodDAO;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.QueryExecutor;
import com.quaralio.food_recipe.model.FoodVO;
import com.quaralio.food_recipe.tools.Debug;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.food.detail.FoodDetailActivity;
import com.quaralio.food_recipe.ui.homepage.MainActivity;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import java.util.ArrayList;

public class ListItemFoodFragment extends Fragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    public static final String RECEIVER_ACTION = "ListItemFoodFragment";
    private Context context;
    private ListView lvItemFood;
    private ArrayList<FoodVO> foods;
    private FoodDAO foodDAO;
    private ListItemFoodAdapter adapter;
    /**
     * Static, so every instance shares it: once a full-screen ad has been shown, new instances
     * skip loading one and taps in any instance open the detail screen directly, as long as it
     * stays true.
     */
    public static boolean is_show_ads = false;
    private static boolean is_show = false;
    private TextView tvNoData;
    private ProgressBar progressBar;
    private View footerView;
    /**
     * True from a task's onPreExecute until its onPostExecute, so scrolling cannot start a second
     * load while one is running.
     */
    private boolean isLoading = false;
    /**
     * Read by the delayed runnable and the banner listener so they leave the views alone once
     * onDestroy has begun.
     */
    private boolean isDestroy = false;
    private boolean isFavorite = false;
    private boolean isNewFood = false;
    private boolean isSearch = true;
    private int categoryId = 0;
    private int typeId;
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private int totalItemCount;
    /**
     * Number of rows requested; each load re-queries from the start with the current value.
     * Example: 30 at first, then 40 and 50 after two scroll reloads. It is also sent to the detail
     * screen.
     */
    public int limit = 30;
    public String search = null;

    // ads
    private AdView adView;

    public static ListItemFoodFragment newInstance() {
        return new ListItemFoodFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only favorites lists reload on resume; lvItemFood is null until onCreateView has run.
        if (lvItemFood != null && isFavorite) {
            new LoadDataLocalTask().execute();
        }
        if (adView != null && isFavorite) {
            adView.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before the fragment is attached, since the view setup and first query read these
     * values. Once a type of ID_TYPE_NEW sets isNewFood, later calls never clear it.
     */
    public void setParam(int categoryId, int tId, boolean isFavorite, boolean isSearch) {
        this.categoryId = categoryId;
        this.typeId = tId;
        this.isFavorite = isFavorite;
        this.isSearch = isSearch;
        if (typeId == FoodDAO.ID_TYPE_NEW) {
            isNewFood = true;
        }
    }

    /**
     * Re-runs the query with the current filters and limit and redraws the list.
     */
    public void notifyDataSetChanged() {
        new LoadDataLocalTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null && isFavorite) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Set before the super call so callbacks that arrive during teardown already see it.
        isDestroy = true;
        super.onDestroy();
        if (adView != null && isFavorite) {
            adView.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_list, container, false);
        // Favorites and search lists keep this instance across configuration changes, so their
        // filters and limit survive.
        if (isFavorite || isSearch) {
            setRetainInstance(true);
        }
        context = getActivity();
        initialView(rootView);
        initialAdsView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialObject();
        // Search lists query with an empty search string, all other lists with null; the value
        // goes straight into selectFood.
        search = isSearch ? "" : null;
        new LoadDataLocalTask().execute();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (foods == null || foods.size() <= 0) {
            return;
        }
        // A reload starts once the last visible row is within 5 rows of the end, and the footer
        // counts toward totalItemCount. Example: 30 foods plus the footer gives 31, so first 20
        // plus 8 visible is 28, which is at least 26, and the list reloads.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading
                && currentFirstVisibleItem + currentVisibleItemCount >= totalItemCount - 5) {
            // For the random type the limit stays the same, so the reload asks for the same count
            // and setContentView returns the list to its top.
            if (typeId != FoodDAO.ID_TYPE_RANDOM) {
                limit = limit + 10;
            }
            progressBar.setVisibility(View.VISIBLE);
            new LoadDataLocalTask().execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The scroll-state callback gets no positions, so they are kept here for
        // onScrollStateChanged.
        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Request used for the favorites banner in initialView; the interstitial builds its own.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();

    // full ads
    private InterstitialAd mInterstitialAd;

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
            Debug.log(new Exception(), "test onAdClicked");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            // Set the ad reference to null so you don't show the ad a second time.
            Debug.log(new Exception(), "test onAdDismissedFullScreenContent");
            // The ad is cleared so it is not shown twice. The detail screen opens only after the
            // ad is dismissed, using the row saved in clickedPosition.
            mInterstitialAd = null;
            openDetail(categoryId, typeId, clickedPosition, isFavorite, limit);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when ad fails to show. The tap still opens its detail screen.
            Debug.log(new Exception(), "test onAdFailedToShowFullScreenContent");
            mInterstitialAd = null;
            openDetail(categoryId, typeId, clickedPosition, isFavorite, limit);
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
            Debug.log(new Exception(), "test onAdImpression");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            Debug.log(new Exception(), "test onAdShowedFullScreenContent");
        }
    };

    private boolean isEnglish = false;
    /**
     * Loads an interstitial only while no full-screen ad has been shown. On success the ad gets
     * the shared callback; on failure mInterstitialAd stays null and taps open the detail screen
     * without an ad.
     */
    private void initialAdsView(View rootView) {
        if (!is_show_ads) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getContext(), getString(R.string.admob_fullscreen), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            Debug.log(new Exception(), "test onAdLoaded");
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                            Debug.log(new Exception(),
                                    "test onAdFailedToLoad =" + loadAdError.toString());
                        }
                    });
        }
    }

    private void initialView(View rootView) {
        String language = SessionStore.getString(MainActivity.KEY_LANGUAGE, getContext());
        Debug.log(new Exception(), "test getContentByLanguage language=" + language);
        // A missing, blank or EN language setting selects English; the flag is passed to every
        // selectFood call.
        if (language == null
                || language.trim().length() == 0
                || language.equalsIgnoreCase(MainActivity.EN)) {
            isEnglish = true;
        } else {
            isEnglish = false;
        }

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        lvItemFood = (ListView) rootView.findViewById(R.id.lvItemFood);
        // The footer is added here in onCreateView, before initialObject sets the adapter in
        // onActivityCreated; older platform versions require footers to be added before
        // setAdapter. The footer holds the no-data text and also counts in totalItemCount.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false);
        tvNoData = (TextView) footerView.findViewById(R.id.tvNoData);
        String textNoData = getString(R.string.msg_no_food);
        if (isFavorite) {
            textNoData = getString(R.string.msg_no_food_favorite);
        }
        tvNoData.setText(KhUniRender.getUnicodeReplace(textNoData));
        lvItemFood.addFooterView(footerView);
        lvItemFood.setOnItemClickListener(this);
        lvItemFood.setOnScrollListener(this);

        // The banner exists only for favorites lists, and resume, pause and destroy use the same
        // isFavorite check.
        if (isFavorite) {
            // ads
            adView = rootView.findViewById(R.id.adView);
            adView.setAdListener(adListener);
            adView.loadAd(adRequest);
        }
    }

    private void initialObject() {
        foodDAO = new FoodDAO();
        adapter = new ListItemFoodAdapter(context);
        lvItemFood.setAdapter(adapter);
    }

    private void setContentView() {
        if (isDestroy) {
            return;
        }
        // The progress bar stays visible for a second after the data arrives. isDestroy is checked
        // again inside because the fragment may be destroyed during the delay, and any exception
        // from the view is ignored.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (isDestroy) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }, 1000);

        // The adapter is null until onActivityCreated. The random type jumps back to the first row
        // after each reload.
        if (adapter != null) {
            adapter.setParam(foods);
            adapter.notifyDataSetChanged();
            if (typeId == FoodDAO.ID_TYPE_RANDOM) {
                lvItemFood.setSelection(0);
            }
        }
        // The footer stays attached at all times; only its text is shown or hidden, depending on
        // whether the query returned rows.
        if (foods == null || foods.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Runs one query per execute call: onPreExecute sets the loading flag, doInBackground reads
     * the database through DatabaseManager, and onPostExecute hands the result to the UI on the
     * main thread.
     */
    public class LoadDataLocalTask extends AsyncTask<Void, Void, Void> {

        // Filled on the background thread; foods takes it on the main thread, so a tap always
        // hands on the list that is shown.
        private ArrayList<FoodVO> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            DatabaseManager.getInstance().executeQuery(new QueryExecutor() {

                @Override
                public void run(SQLiteDatabase sqliteDb) {
                    // is_unlimited is false, so limit caps the rows returned. Each reload requests
                    // a fresh list rather than appending to the old one.
                    loaded = foodDAO.selectFood(sqliteDb, search // search
                            , categoryId // category_id
                            , typeId // type_id
                            , isFavorite // is_favorite
                            , isNewFood // is_new
                            , false // is_unlimited
                            , limit,
                            isEnglish);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            isLoading = false;
            foods = loaded;
            setContentView();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (foods == null || foods.size() <= 0) {
            return;
        }
        // Kept in a field because, when an ad is shown, the detail screen opens later from the ad
        // callback rather than here.
        this.clickedPosition = position;
        // The detail screen reads the shown list from this static field, and CURRENT_INDEX picks
        // the row within it.
        FoodDetailActivity.listFoodVOs = foods;
        // An ad is shown only when one has loaded and none has been shown yet; in every other case
        // the detail screen opens right away.
        if (mInterstitialAd != null) {
            if (!is_show_ads) {
                is_show_ads = true;
                mInterstitialAd.show(getActivity());
            } else {
                openDetail(categoryId, typeId, position, isFavorite, limit);
            }
        } else {
            openDetail(categoryId, typeId, position, isFavorite, limit);
        }
    }

    private void openDetail(int categoryId, int typeId, int position, boolean isFavorite,
            int limit) {
        // The extras repeat the filters and limit alongside the tapped position for the detail
        // screen.
        Intent intent = new Intent(context, FoodDetailActivity.class);
        intent.putExtra(ConstantKey.IS_FAVORITE, isFavorite);
        intent.putExtra(ConstantKey.CATEGORY_ID, categoryId);
        intent.putExtra(ConstantKey.TYPE_ID, typeId);
        intent.putExtra(ConstantKey.CURRENT_INDEX, position);
        intent.putExtra(ConstantKey.LIMIT, limit);
        startActivity(intent);
    }

    private final int INDEX_ADS = 3;
    /**
     * Bound to the looper of the thread that builds the fragment; setContentView uses it for the
     * delayed progress-bar hide.
     */
    private Handler mHandler = new Handler();
    private int clickedPosition = 0;
    // LISTENER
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
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failed banner load hides the banner view, and a successful one in onAdLoaded shows
            // it, as long as the fragment is not being destroyed.
            super.onAdFailedToLoad(loadAdError);
            if (!isDestroy) {
                adView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (!isDestroy) {
                adView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    };
}
