/*
 * Binds category rows and highlights the row whose id equals the selected category id passed to
 * setParam. Count and item lookup are overridden to read the list given to setParam rather than
 * the ArrayAdapter's own storage. Rows reuse inflated views through ViewHolder tags.
 */
package com.quaralio.food_recipe.ui.food.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.imageLoader.ImageLoaderHelper;
import com.quaralio.food_recipe.model.CategoryVO;

import java.util.ArrayList;

public class ListCategoryAdapter extends ArrayAdapter<CategoryVO> {

	private LayoutInflater mInflater;
	private ArrayList<CategoryVO> categories;
	private int selectedCategoryId;

	public ListCategoryAdapter(Context context) {
		super(context, R.layout.layout_category_item);
		mInflater = LayoutInflater.from(context);
	}

	public void setParam(ArrayList<CategoryVO> categories, int selectedCategoryId) {
		this.categories = categories;
		this.selectedCategoryId = selectedCategoryId;
	}

	@Override
	public int getCount() {
		// A null list, before setParam, shows as zero rows, so getView is never asked for a
		// position.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public CategoryVO getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers read the category id from the item instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.layout_category_item, parent, false);
			holder = new ViewHolder();

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.laySelected = (LinearLayout) convertView.findViewById(R.id.laySelected);

			convertView.setTag(holder);
		} else {
			// Recycled view: its tag already holds the child views found on first inflation.
			holder = (ViewHolder) convertView.getTag();
		}

		CategoryVO categoryVO = categories.get(position);

		// Both branches set a background, so a recycled view never keeps the previous row's
		// highlight.
		if (selectedCategoryId == categoryVO.getId()) {
			holder.laySelected.setBackgroundResource(R.color.gray_b6);
		} else {
			holder.laySelected.setBackgroundResource(R.color.gray_db);
		}

		holder.tv_title.setText(categoryVO.getTitle(BaseActivity.isEn));
		ImageLoaderHelper.displayImage(categoryVO.getIcon(), holder.imgIcon,
				ImageLoaderHelper.getOptionDefaultCategory());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		ImageView imgIcon;
		LinearLayout laySelected;
	}

}
