/*
 * Feeds the photo pager one new PhotoFragment per FileVO, indexed by pager position.
 */
package com.quaralio.food_recipe.ui.food.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quaralio.food_recipe.model.FileVO;

import java.util.List;

class PhotoFragmentViewPagerAdapter extends FragmentPagerAdapter {

	private int mCount;
	private List<FileVO> listPhotos;

	public PhotoFragmentViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setParam(List<FileVO> listPhotos) {
		this.listPhotos = listPhotos;
		// The count is fixed here, so setParam must run before the pager gets the adapter, and a
		// later change in list size needs another setParam call.
		mCount = listPhotos.size();
	}

	@Override
	public Fragment getItem(int position) {
		PhotoFragment fragment = new PhotoFragment();
		fragment.setArgument(listPhotos.get(position));
		return fragment;
	}

	@Override
	public int getCount() {
		return mCount;
	}

}
