/*
 * Supplies the home pager's pages from a list of TypeVO tabs. Position 0 is always a
 * ListCategoryFragment, and each other position is a ListItemFoodFragment for that tab's type id,
 * both given the selected category id. setParam must be called before the pager asks for pages,
 * and it is called again whenever the tabs or the category change. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged rebuilds every page with the new parameters.
 */
package com.quaralio.food_recipe.ui.homepage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.model.TypeVO;
import com.quaralio.food_recipe.ui.food.list.ListCategoryFragment;
import com.quaralio.food_recipe.ui.food.list.ListItemFoodFragment;

import java.util.ArrayList;

/**
 * Adapter for the viewpager using FragmentStatePagerAdapter
 */
public class HomepagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Indexed by pager position and replaced on each setParam; slot 0 is never filled, because
     * position 0 holds the category page.
     */
    private ListItemFoodFragment[] itemFoodFragments;
    private ArrayList<TypeVO> tabs;
    private Context context;
    private ListCategoryFragment categoryFragment;
    private int selectedCategoryId;

    public HomepagePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * The list is stored as given, and a new fragment array is sized to it.
     */
    public void setParam(ArrayList<TypeVO> tabs, int selectedCategoryId) {
        this.tabs = tabs;
        itemFoodFragments = new ListItemFoodFragment[tabs.size()];
        this.selectedCategoryId = selectedCategoryId;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all fragments, so a new category
        // id reaches pages that are already showing.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        TypeVO vo = tabs.get(position);
        // The first tab is always the category page, whatever its TypeVO holds.
        if (position == 0) {
            categoryFragment = new ListCategoryFragment();
            categoryFragment.setParam(selectedCategoryId);
            return categoryFragment;
        } else {
            itemFoodFragments[position] = ListItemFoodFragment.newInstance();
            // Each page gets the selected category and its own tab's type id.
            itemFoodFragments[position].setParam(selectedCategoryId, vo.getId(), false,false);
            return itemFoodFragments[position];
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TypeVO vo = tabs.get(position);
        // The title language follows the static BaseActivity.isEn flag at the moment the title is
        // requested.
        return vo.getTitle(BaseActivity.isEn);
    }

    @Override
    public int getCount() {
        // Before setParam is first called the pager is empty, which keeps getItem and getPageTitle
        // from touching a null list.
        return tabs == null ? 0 : tabs.size();
    }
}
