package com.quaralio.food_recipe.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.widgetview.KhUniRender;

/**
 * Hosts the drawer menu list and the language switch. The activity must implement
 * NavigationDrawerCallbacks and call setUp() before the drawer can open, close or sync its toggle.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    private NavigationDrawerCallbacks mCallbacks;

    private View mFragmentContainerView;
    private NavigationDrawerAdapter mListAdapter;
    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState, mUserLearnedDrawer = true;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerListView;
    private String[] menuTitles;
    private LinearLayout linearLayout;
    RadioButton rbEn;
    RadioButton rbKm;
    private RadioGroup rg;
    private String language;


    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is checked. Any other context leaves mCallbacks null, and
        // selectItem() then skips the callback.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            // This ensures that the container activity has implemented
            // the callback interface. If not, it throws an exception.
            try {
                // Fails straight away at attach when the host does not implement the interface,
                // instead of on the first menu tap.
                mCallbacks = (NavigationDrawerCallbacks) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(
                        "Activity must implement NavigationDrawerCallbacks.");
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a selection after detach does not call into an activity that is gone.
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the position written in onSaveInstanceState. It also marks the state as
            // restored so setUp() will not auto-open the drawer.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Menu order defines the positions passed to the callback and must match the icon array in
        // onActivityCreated. There are seven entries, so valid positions are 0 to 6.
        menuTitles = new String[] {
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_menu)),
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_favorite_food)),
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_video)),
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_favorite_video)),
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_share)),
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_rating)),
            KhUniRender.getUnicodeReplace(getString(R.string.space) + getString(R.string.title_about)) };
        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        // The list is looked up here, so selectItem() calls made from onCreate find it still null
        // and only store the position.
        mDrawerListView = (ListView) linearLayout.findViewById(R.id.lvMenuItem);
        // The language radio buttons live in this same layout.
        setLanguage(linearLayout);
        return linearLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);

        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectItem(position);
            }
        });

        // Icons are matched to menuTitles by index. Both arrays need the same length and order.
        mListAdapter = new NavigationDrawerAdapter(getActivity(),
                menuTitles, new int[] {R.drawable.ic_menu, R.drawable.ic_favorite, R.drawable.ic_video_playlist, R.drawable.ic_favorite, R.drawable.ic_share, R.drawable.ic_rating, R.drawable.ic_about});

        mDrawerListView.setAdapter(mListAdapter);
        // Re-applies the restored position. The selectItem() call in onCreate ran before the list
        // existed.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * mDrawerToggle is only created in setUp(), so setUp() must have run before any configuration
     * change arrives.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Publishes the drawer state through the static HomeFragment.isDrawerOpen. The host is
        // assumed to be MainActivity.
        if(mDrawerLayout != null && isDrawerOpen()) {
            // Updates the action bar to show the global app context,
            // rather than just what's in the current screen.
            HomeFragment.isDrawerOpen = true;
            ((MainActivity)getActivity()).getUpdateMenuActionBar();
        } else HomeFragment.isDrawerOpen = false;
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the action bar home icon to open or close the drawer.
        // mDrawerToggle is null until setUp().
        if(mDrawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void setLanguage(View view){
        // Any stored value other than KM, compared ignoring case, selects English.
        language = SessionStore.getString(MainActivity.KEY_LANGUAGE,getContext());
        rg = (RadioGroup) view.findViewById(R.id.rg); //init RadioGroup
        rbKm = (RadioButton) view.findViewById(R.id.rbKm); //init RadioButton khmer
        rbEn = (RadioButton) view.findViewById(R.id.rbEn); //init RadioButton english

        // The initial check is set before the listener is attached at the next step. Otherwise
        // restoring the saved choice would save it again and restart MainActivity.
        if(language.equalsIgnoreCase(MainActivity.KM)){
            rbKm.setChecked(true);
        }else{
            rbEn.setChecked(true);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getId() == R.id.rg) {
                    // Every change saves the language, updates resources and reopens MainActivity,
                    // so the current screen is rebuilt.
                    String current = rbKm.isChecked() ? MainActivity.KM : MainActivity.EN;
                    SessionStore.setString(MainActivity.KEY_LANGUAGE, current, getActivity());
                    MainActivity.updateResources(rbKm.isChecked() ? MainActivity.KM : MainActivity.EN, getActivity());
                    MainActivity.openMainActivity(getActivity());
                }
            }
        });
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp() has supplied the DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The activity layout must already contain the view with fragmentId. That view is the
        // drawer passed to open and close calls.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // After detach, getActivity() is no longer usable, so the title is left alone.
                if (!isAdded()) {
                    return;
                }
                if(((MainActivity)getActivity()).tvTitle != null){
                    ((MainActivity)getActivity()).tvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                // mUserLearnedDrawer starts true, so this branch only acts if the field has been
                // set false.
                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; set this flag to prevent auto-showing
                    // the navigation drawer.
                    mUserLearnedDrawer = true;
                }
                if(((MainActivity)getActivity()).tvTitle != null){
                    ((MainActivity)getActivity()).tvTitle.setVisibility(View.GONE);
                }
            }
        };


        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            // Set before opening, so the auto-open happens only once per fragment instance.
            mUserLearnedDrawer = true;
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * The position must be a valid index into menuTitles (0 to 6). The order is: store, check the
     * row, close the drawer, then notify the host.
     */
    public void selectItem(int position) {
        mCurrentSelectedPosition = position;
        // The list and the drawer may not exist yet when this is called from onCreate.
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position, menuTitles[position]);
        }
    }


    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position, String titleMenu);
    }

    /**
     * Has no null check, so setUp() must have run first. MainActivity is only notified when the
     * drawer was actually open.
     */
    public void closeDrawer(){
        if(mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
            ((MainActivity)getActivity()).closeDrawer();
        }
    }


}
