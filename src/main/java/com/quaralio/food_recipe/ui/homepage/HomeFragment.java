/*
 * Shows recipe types as a swipeable tab pager and keeps the local database in step with a server.
 * When the activity is created, initialObject sets up the adapter and helpers, loadTypes fills the
 * tabs from the database, and a server sync starts when MainActivity.isLaunch is set. A sync runs
 * through LoadDataFromServerTask, loadDataFromServer and downLoadData, whose response comes back
 * through the API.ListenerSynchronize callbacks onCompleted or onError. On success the returned
 * SQL queries are run and the tabs are read again. isSynchronize and the two refresh menu items
 * track whether a sync is running. The static fields selectedCategoryId, defaultTabSelected and
 * isDrawerOpen are shared with other screens and outlive this instance.
 */
package com.quaralio.food_recipe.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.api.API;
import com.quaralio.food_recipe.api.APIConstant;
import com.quaralio.food_recipe.api.GetUpdateAPI;
import com.quaralio.food_recipe.api.RespondVO;
import com.quaralio.food_recipe.database.FoodDAO;
import com.quaralio.food_recipe.database.RequestDAO;
import com.quaralio.food_recipe.database.TypeDAO;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.DatabaseUtils;
import com.quaralio.food_recipe.database.utils.QueryExecutor;
import com.quaralio.food_recipe.model.TypeVO;
import com.quaralio.food_recipe.tools.MyToast;
import com.quaralio.food_recipe.ui.food.list.ListFoodSearchActivity;
import com.quaralio.food_recipe.widgetview.KhUniRender;
import com.quaralio.food_recipe.widgetview.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements API.ListenerSynchronize, SwipeRefreshLayout.OnRefreshListener {

    //slider
    private PagerSlidingTabStrip tabstrip_home;
    public ViewPager viewpager_home;
    /**
     * Built by loadTypes as the database types plus three fixed tabs at the front; it stays null
     * until the first load finishes.
     */
    private ArrayList<TypeVO> typeVOs;
    private HomepagePagerAdapter homepagePagerAdapter;
    /**
     * Static, so the choice outlives this instance; setContentView passes it to every page through
     * the adapter.
     */
    public static int selectedCategoryId = 0;
    private String categoryTitle = " ";

    //data from server
    private GetUpdateAPI updateAPI;
    private Gson gson;
    private RequestDAO requestDAO;
    private TypeDAO typeDAO;

    /**
     * Static tab index restored by setCurrentItem; the page listener updates it and selectCategory
     * resets it to 1.
     */
    public static int defaultTabSelected = 1;
    /**
     * Set in onDestroy, so that callbacks arriving later from tasks or the network skip all view
     * and menu work.
     */
    private boolean isDestroyed = false;

    /**
     * While true, setViewLoadMenuItem hides both refresh items whatever the sync state is.
     */
    public static boolean isDrawerOpen = false;

    /**
     * Only one of action_refresh and action_unrefresh is visible at a time; action_unrefresh hosts
     * the spinning img_progress as its action view.
     */
    public MenuItem action_refresh, action_unrefresh, action_language;
    /**
     * True from LoadDataFromServerTask.onPreExecute until onCompleted or onError runs; onRefresh
     * starts no new sync while it is set.
     */
    private boolean isSynchronize = false;
    public ImageView img_progress;

    private AdView adView;

    protected RotateAnimation spinningAnim;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is null until initialView runs in onCreateView, so an early resume is skipped.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Without this call the fragment would get no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true);
        initialView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here and not in onCreate, because the adapter setup needs the ViewPager and tab
        // strip bound in onCreateView.
        initialObject();

        // Passing false reuses typeVOs when the retained instance already holds them, and only
        // reads the database otherwise.
        loadTypes(false);
        // onDestroy clears this flag, so a recreated HomeFragment does not sync again by itself.
        if(MainActivity.isLaunch) {
            getDataFromServer();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_homepage, menu);

        action_language = menu.findItem(R.id.action_language);

        action_refresh = menu.findItem(R.id.action_refresh);
        action_unrefresh = menu.findItem(R.id.action_unrefresh);
        // Inflated without a parent because the menu item adopts it as its action view.
        img_progress = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_progressbar, null, false);
        MenuItemCompat.setActionView(action_unrefresh, img_progress);
        img_progress.setAnimation(spinningAnim);
        // The menu can be rebuilt while a sync is running, so the item state is restored from
        // isSynchronize.
        setViewLoadMenuItem(isSynchronize);

        if (MainActivity.language.equalsIgnoreCase(MainActivity.KM)) {
            action_language.setIcon(R.drawable.ic_cambod_flat_small);
        } else {
            action_language.setIcon(R.drawable.ic_england_flat_small);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_language:
                MainActivity.dialogLanguageSetting(getActivity());
                break;
            case R.id.action_refresh:
                getDataFromServer();
                break;
            case R.id.action_search:
                openSearch();
                break;
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openSearch() {
        startActivity(new Intent(getContext(), ListFoodSearchActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Clearing the flag keeps a later onActivityCreated from starting an automatic sync.
        MainActivity.isLaunch = false;
        if (adView != null) adView.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setViewLoadMenuItem(boolean isLoad) {
        // The menu items are null until onCreateOptionsMenu runs. For example, isLoad true with
        // the drawer closed hides refresh and shows unrefresh with ic_action_loading.
        if (action_refresh != null) {
            if (isDrawerOpen) {
                action_refresh.setVisible(false);
                action_unrefresh.setVisible(false);
            } else {
                action_refresh.setVisible(!isLoad);
                action_unrefresh.setVisible(isLoad);
                if (!isLoad) {
                    img_progress.setImageResource(R.drawable.ic_action_loading_tran);
                } else {
                    img_progress.setImageResource(R.drawable.ic_action_loading);
                }
            }
        }
    }

    private void getDataFromServer() {
        // start updating data
        new LoadDataFromServerTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    private void loadDataFromServer() {
        // Database
        DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
            @Override
            public void run(SQLiteDatabase db) {
                // in case no record in last updated version
                String lastUpdateVersion = requestDAO.selectLastUpdate(db);
                // With no recorded update, the default date makes the server send the data from
                // its starting point.
                if (lastUpdateVersion == null) {
                    lastUpdateVersion = APIConstant.DEFAULT_LAST_UPDATED_DATE;
                }
                // The version is appended directly to the endpoint constant, with no separator
                // added here.
                String url = APIConstant.API_GET_UPDATE + lastUpdateVersion;
                downLoadData(url);
            }
        });
    }

    private void downLoadData(String url) {
        // encode blank spaces in the URL as %20
        String lastUpdateVersionEncode = url.replace(" ", "%20");
        // A null body, or an exception thrown while passing the body on, is reported through
        // onError with the connection message.
        updateAPI.getJSONObject(lastUpdateVersionEncode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        onCompleted(jsonObject.toString());
                    } else {
                        onError(getString(R.string.msg_error_connection));
                    }
                } catch (Exception e) {
                    onError(getString(R.string.msg_error_connection));
                }
            }
        });
    }

    private void initialObject() {
        updateAPI = new GetUpdateAPI(getActivity());
        gson = new Gson();
        requestDAO = new RequestDAO();
        typeDAO = new TypeDAO();
        // The retained instance keeps the adapter, so the first pass creates it and registers the
        // tab listener, while later passes reattach it to the newly inflated ViewPager and tab
        // strip.
        if (homepagePagerAdapter == null) {
            homepagePagerAdapter = new HomepagePagerAdapter(getChildFragmentManager(), getActivity());
            viewpager_home.setAdapter(homepagePagerAdapter);
            viewpager_home.setCurrentItem(defaultTabSelected);
            // Records the selected page into the static index, so the same tab is shown again
            // after the view is rebuilt.
            tabstrip_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    defaultTabSelected = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            viewpager_home.setAdapter(homepagePagerAdapter);
            tabstrip_home.setViewPager(viewpager_home);
            viewpager_home.setCurrentItem(defaultTabSelected);
        }
    }

    /**
     * Time in milliseconds for one pass of spinningAnim.
     */
    private int spinnerDuration = 2000;

    //Ads
    private AdRequest adRequest = new AdRequest.Builder().build();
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
            super.onAdFailedToLoad(loadAdError);
            // The ad view collapses when no ad loads and becomes visible again once one does.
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

    private void initialView(View view) {
        tabstrip_home = (PagerSlidingTabStrip) view.findViewById(R.id.tabstrip_home);
        viewpager_home = (ViewPager) view.findViewById(R.id.viewpager_home);

        adView = view.findViewById(R.id.adView);
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);

        // Rotates 0 to 350 degrees around the view's centre at a linear rate, once every 2000 ms,
        // repeating without end; onCreateOptionsMenu attaches it to img_progress.
        spinningAnim = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        spinningAnim.setInterpolator(new LinearInterpolator());
        spinningAnim.setRepeatCount(Animation.INFINITE);
        spinningAnim.setDuration(spinnerDuration);
    }

    /**
     * Resets to tab 1 and rebuilds every page through setContentView, so each page receives the
     * new category id.
     */
    public void selectCategory(int categoryId, String categoryName) {
        selectedCategoryId = categoryId;
        defaultTabSelected = 1;
        categoryTitle = categoryName;
        setContentView();
    }

    /**
     * Only moves the pager to tab 1; the pages keep their current category, and the call does
     * nothing after onDestroy.
     */
    public void selectCategory() {
        if (!isDestroyed) {
            defaultTabSelected = 1;
            viewpager_home.setCurrentItem(1);
        }
    }

    private void setContentView() {
        try {
            // The call is skipped while the adapter or the type list is missing or empty, and any
            // exception thrown inside is swallowed.
            if (!isDestroyed && homepagePagerAdapter != null && typeVOs != null && typeVOs.size() > 0) {
                // setParam must come before notifyDataSetChanged, because it resizes the adapter's
                // fragment array to match the new list.
                homepagePagerAdapter.setParam(typeVOs, selectedCategoryId);
                tabstrip_home.setViewPager(viewpager_home);
                homepagePagerAdapter.notifyDataSetChanged();
                viewpager_home.setCurrentItem(defaultTabSelected);
                // Keeps every tab alive off screen; for example 5 database types plus the 3 fixed
                // tabs gives a limit of 8.
                viewpager_home.setOffscreenPageLimit(typeVOs.size());
            }
        } catch (Exception ex) {

        }
    }

    private void loadTypes(boolean showToast) {
        // After a sync (showToast) the types are read again, since the queries may have changed them.
        if (!showToast && typeVOs != null && typeVOs.size() != 0) {
            setContentView();
        } else {
            DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
                @Override
                public void run(SQLiteDatabase db) {
                    try {
                        // The database list comes first, and the three fixed tabs are then
                        // inserted in front of it.
                        typeVOs = typeDAO.selectTypes(db);

                        // add normal category
                        TypeVO vo = new TypeVO();
                        vo.setId(0);
                        String title = getString(R.string.title_type_meat);
                        vo.setTitle(title);
                        vo.setmTitle(KhUniRender.getUnicodeReplace(title));
                        // The final order is meat (id 0), random, new, then the database types;
                        // for example [A, B] becomes [meat, random, new, A, B].
                        typeVOs.add(0, vo);

                        // add new category as second tab
                        TypeVO new_vo = new TypeVO();
                        new_vo.setId(FoodDAO.ID_TYPE_NEW);
                        String new_title = getString(R.string.newRecipe);
                        new_vo.setTitle(new_title);
                        new_vo.setmTitle(KhUniRender.getUnicodeReplace(new_title));
                        typeVOs.add(1, new_vo);

                        // add random category before the new category
                        TypeVO vo_random = new TypeVO();
                        vo_random.setId(FoodDAO.ID_TYPE_RANDOM);
                        title = getString(R.string.cat_random);
                        vo_random.setTitle(title);
                        vo_random.setmTitle(KhUniRender.getUnicodeReplace(title));
                        // Inserting at index 1 pushes the new-recipe tab, added just before, to
                        // index 2.
                        typeVOs.add(1, vo_random);


                    } catch (Exception ex) {

                    }
                    // Runs even when the block above threw; the guard in setContentView skips a
                    // list that is null or empty.
                    setContentView();
                    // Only a reload after a sync passes true, so the first load shows no toast.
                    if (showToast) {
                        Toast.makeText(getActivity(), getString(R.string.msg_update_success), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A swipe during a running sync is ignored.
        if (!isSynchronize) {
            getDataFromServer();
        }
    }

    @Override
    public void onError(String msg) {
        // The flag is reset first, so a new sync can start even when the fragment is already
        // destroyed.
        isSynchronize = false;
        if (!isDestroyed) {
            setViewLoadMenuItem(false);
        }
        if (!isDestroyed) {
            MyToast.mToast(getActivity(), msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCompleted(String result) {
        // Cleared before parsing, so a malformed response cannot leave the sync marked as running.
        isSynchronize = false;
        try {
            RespondVO respondVO = gson.fromJson(result, RespondVO.class);
            // Any other code ends the sync without changing anything in the database.
            if (respondVO.getCode() == 200) {
                final String[] queries = respondVO.getResult().getQueries();
                if (queries != null) {
                    // The queries run in ExecQueriesTask, and its onPostExecute resets the menu;
                    // the types are reloaded, with a toast, only when more than one query came
                    // back, so 1 query gives no reload and 3 queries give one.
                    new DatabaseUtils.ExecQueriesTask() {
                        @Override
                        protected void onPostExecute(Boolean queriesResult) {
                            if (!isDestroyed) {
                                setViewLoadMenuItem(false);
                            }
                            // A Home that was left meanwhile reads the types anew when it is opened again.
                            if (queries.length > 1 && !isDestroyed) {
                                loadTypes(true);
                            }
                        }
                    }.execute(queries);
                } else {
                    // A success response with no queries only resets the menu items.
                    if (!isDestroyed) {
                        setViewLoadMenuItem(false);
                    }
                }

            } else {
                if (!isDestroyed) {
                    setViewLoadMenuItem(false);
                }
            }
        } catch (Exception ex) {
            // A null respondVO or result, or invalid JSON, lands here and only resets the menu
            // items.
            if (!isDestroyed) {
                setViewLoadMenuItem(false);
            }
        }
    }

    /**
     * onPreExecute marks the sync and shows the spinner on the main thread; doInBackground only
     * starts the database query, and the result arrives later through the network listener, not
     * through onPostExecute.
     */
    private class LoadDataFromServerTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            isSynchronize = true;
            setViewLoadMenuItem(true);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadDataFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
