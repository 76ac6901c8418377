/*
 * Lists food categories from the local database, with a made-up first row that stands for all
 * categories, and reports taps to the parent HomeFragment. onCreateView builds the list and
 * adapter and starts LoadDataLocalTask. That task reads rows on a background thread, then on the
 * main thread swaps them into categoryVOs and pushes them, with selectedCategoryId, into the
 * adapter. notifyDataSetChanged reruns the same load, and the isDestroy flag stops a load that
 * finishes after onDestroy from touching the adapter.
 */
package com.quaralio.food_recipe.ui.food.list;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.database.CategoryDAO;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.QueryExecutor;
import com.quaralio.food_recipe.model.CategoryVO;
import com.quaralio.food_recipe.ui.homepage.HomeFragment;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import java.util.ArrayList;

public class ListCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

	private boolean isDestroy = false;
	private ListView lvCategory;
	private ArrayList<CategoryVO> categoryVOs;
	/**
	 * Set through setParam and 0 by default, which is the id of the all-categories row; it only
	 * reaches the adapter on the next load's setContentView.
	 */
	private int selectedCategoryId;

	private ListCategoryAdapter adapter;

	private CategoryDAO categoryDAO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Does not redraw by itself; call notifyDataSetChanged afterwards to reload and show the new
	 * selection.
	 */
	public void setParam(int selectedCategoryId) {
		this.selectedCategoryId = selectedCategoryId;
	}

	public void notifyDataSetChanged() {
		new LoadDataLocalTask().execute();
	}

	@Override
	public void onDestroy() {
		isDestroy = true;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_list, container, false);

		initialView(view);
		initialObject();
		new LoadDataLocalTask().execute();

		return view;
	}

	private void initialView(View view) {
		lvCategory = (ListView) view.findViewById(R.id.lvCategory);
		lvCategory.setOnItemClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initialObject() {
		categoryDAO = new CategoryDAO();
		adapter = new ListCategoryAdapter(getActivity());
		lvCategory.setAdapter(adapter);
	}

	private void setContentView() {
		if (!isDestroy) {
			adapter.setParam(categoryVOs, selectedCategoryId);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes categoryVOs directly, so row 0 is the all-categories entry with id 0.
		int categoryId = categoryVOs.get(position).getId();
		// Tapping the category that is already selected calls the no-argument selectCategory, and
		// any other row passes its id and title; with selectedCategoryId 0, a tap on the first row
		// takes the first path. The cast requires this fragment to be nested in a HomeFragment.
		if (categoryId == selectedCategoryId) {
			((HomeFragment) getParentFragment()).selectCategory();
		} else {
			((HomeFragment) getParentFragment()).selectCategory(categoryId, categoryVOs.get(position).getTitle());
		}
	}

	class LoadDataLocalTask extends AsyncTask<Void, Void, Void> {

		// Filled on the background thread; categoryVOs takes it on the main thread, so a tap
		// always indexes the list that is shown. The title is read while the fragment is attached.
		private ArrayList<CategoryVO> list;
		private String allCategories;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			allCategories = getString(R.string.all_categories);
		}

		@Override
		protected Void doInBackground(Void... params) {

			DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
				@Override
				public void run(SQLiteDatabase db) {
					list = categoryDAO.selectCategorys(db);

					CategoryVO categoryVO = new CategoryVO();
					categoryVO.setId(0);
					categoryVO.setOrdered(0);
					categoryVO.setTitle(allCategories);
					categoryVO.setmTitle(KhUniRender.getUnicodeReplace(allCategories));
					// Inserted at index 0 after the query, so it is always the first row, whatever
					// the query returns.
					list.add(0, categoryVO);
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			categoryVOs = list;
			setContentView();
		}

	}

}
