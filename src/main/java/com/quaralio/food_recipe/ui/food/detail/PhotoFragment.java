/*
 * Shows one photo and its title as a page of the photo pager. The pager hands the FileVO in
 * through setArgument before the fragment is attached. onViewCreated then binds the views and
 * loads the image and title, and onSaveInstanceState stores the FileVO so that onCreate can
 * restore it.
 */
package com.quaralio.food_recipe.ui.food.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.imageLoader.ImageLoaderHelper;
import com.quaralio.food_recipe.model.FileVO;
import com.quaralio.food_recipe.widgetview.KhUniRender;
import com.quaralio.food_recipe.widgetview.TouchImageView;

public class PhotoFragment extends Fragment {

	private TouchImageView imgFood;
	private TextView tv_title;
	/**
	 * Must be set before onViewCreated runs, since setContentView dereferences it.
	 */
	private FileVO photo;
	private static final String KEY_PHOTO = "photo";

	public void setArgument(FileVO photo) {
		this.photo = photo;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialView(view);
		setContentView();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After the process was killed, the pager restores this page without calling setArgument.
		if (photo == null && savedInstanceState != null) {
			photo = (FileVO) savedInstanceState.getSerializable(KEY_PHOTO);
		}
		// Keeps this instance, and so its photo field, across configuration changes instead of
		// rebuilding it.
		setRetainInstance(true);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_PHOTO, photo);
	}

	private void initialView(View view) {
		imgFood = (TouchImageView) view.findViewById(R.id.imgFood);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
	}

	private void setContentView() {
		ImageLoaderHelper.displayImage(photo.getFile(), imgFood, ImageLoaderHelper.getOptionDefault());
		// The title passes through KhUniRender.getUnicodeReplace before it is displayed.
		tv_title.setText(KhUniRender.getUnicodeReplace(photo.getTitle()));

	}

}
