/*
 * Supplies the detail pager with one FoodDetailFragment per food. setParam must run before the
 * pager asks for items, and it caches the list size, so a list changed later keeps the old count
 * until setParam is called again.
 */
package com.quaralio.food_recipe.ui.food.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quaralio.food_recipe.model.FoodVO;

import java.util.List;

class FoodDetailFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private int mCount;
    private List<FoodVO> listFoods;

    public FoodDetailFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setParam(List<FoodVO> listFoods) {
        this.listFoods = listFoods;
        this.mCount = listFoods.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions whose fragment is not already in the
        // FragmentManager.
        FoodDetailFragment mFrag = new FoodDetailFragment();
        mFrag.setArgument(listFoods.get(position));
        return mFrag;
    }

    @Override
    public int getCount() {
        return mCount;
    }

}
