/*
 * Binds food rows, each showing a name, a banner image and a video label. It reads the list set
 * through setParam rather than the ArrayAdapter's own storage, and reuses inflated rows through
 * ViewHolder tags. The label text is converted once in the constructor and reused for every row.
 */
package com.quaralio.food_recipe.ui.food.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.imageLoader.ImageLoaderHelper;
import com.quaralio.food_recipe.model.FoodVO;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import java.util.ArrayList;

public class ListItemFoodAdapter extends ArrayAdapter<FoodVO> {

	private LayoutInflater mInflater;
	private ArrayList<FoodVO> foodVOs;
	private String exist_video;
	private Context context;

	public ListItemFoodAdapter(Context context) {
		super(context, R.layout.layout_food_item);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		exist_video = KhUniRender.getUnicodeReplace(context.getString(R.string.video_exist));
	}

	public void setParam(ArrayList<FoodVO> foodVOs) {
		this.foodVOs = foodVOs;
	}

	@Override
	public int getCount() {
		// Zero rows while no list is set, so getView never indexes a null list.
		return foodVOs == null ? 0 : foodVOs.size();
	}

	@Override
	public FoodVO getItem(int position) {
		return foodVOs == null ? null : foodVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so a click handler has to look the food up by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.layout_food_item, parent, false);
			holder = new ViewHolder();

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_exist_video = (TextView) convertView.findViewById(R.id.tv_exist_video);
			holder.imgFood = (ImageView) convertView.findViewById(R.id.imgFood);
			holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
			holder.rel_selected = (RelativeLayout) convertView.findViewById(R.id.rel_selected);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FoodVO foodVO = foodVOs.get(position);
		// rel_item is made visible on every bind, whatever state the recycled view was in.
		holder.rel_item.setVisibility(View.VISIBLE);
		holder.tv_title.setText(foodVO.getName(BaseActivity.isEn));

		// The label shows only when the trimmed videos string is longer than 10 characters, so a
		// null or blank value, or a 3-character value such as "abc", hides it; both branches set
		// visibility so recycled rows stay correct.
		if (foodVO.getVideos() != null && foodVO.getVideos().trim().length() > 10) {
			holder.tv_exist_video.setText(exist_video);
			holder.tv_exist_video.setVisibility(View.VISIBLE);
		} else {
			holder.tv_exist_video.setVisibility(View.GONE);
		}

		ImageLoaderHelper.displayImage(foodVO.getBanner(), holder.imgFood, ImageLoaderHelper.getOptionDefault());

		return convertView;
	}

	class ViewHolder {
		RelativeLayout rel_item, rel_selected;
		TextView tv_title, tv_exist_video;
		ImageView imgFood;
	}
}
