/*
 * Shows a swipeable set of food photos decoded from a JSON array, and lets the user share or save
 * the current one. onCreate reads the JSON string, builds the views, then starts
 * LoadDataLocalTask, which parses and sorts the list off the main thread and hands it to the
 * no-argument setContentView to wire the pager and indicator. The fileVO field and the separate
 * imgFood view both follow the selected page. Sharing uses fileVO's file, and saving writes the
 * bitmap in imgFood through SavePhotoTask, which then asks the media scanner to index the new
 * file.
 */
package com.quaralio.food_recipe.ui.food.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.imageLoader.ImageLoaderHelper;
import com.quaralio.food_recipe.model.FileVO;
import com.quaralio.food_recipe.model.FoodConstant;
import com.quaralio.food_recipe.tools.FileUtils;
import com.quaralio.food_recipe.tools.MyToast;
import com.quaralio.food_recipe.ui.homepage.MainActivity;
import com.quaralio.food_recipe.widgetview.MyViewPager;
import com.quaralio.food_recipe.widgetview.UnderlinePageIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoActivity extends FragmentActivity implements View.OnClickListener {

	private MyViewPager mPager;
	private PhotoFragmentViewPagerAdapter viewPagerAdapter;
	private UnderlinePageIndicator mIndicator;

	/**
	 * imgFood is not one of the pager pages; it is reloaded with the selected photo on each page
	 * change, and savePhoto reads its drawable.
	 */
	private ImageView imgDownload, imgShare, imgFood;
	/**
	 * Raw JSON array of photos, kept as a string so onSaveInstanceState can store it and a
	 * recreated activity can parse it again.
	 */
	private String strPhotos;

	private List<FileVO> listPhotos = new ArrayList<FileVO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo);

		// Saved state takes priority over the launching intent, so a recreated activity keeps its
		// photos; any exception here, such as an intent without extras, is swallowed and leaves
		// strPhotos null.
		try {
			if (savedInstanceState != null) {
				strPhotos = savedInstanceState.getString(FoodConstant.COLUMN_PHOTOS);
			} else {
				strPhotos = getIntent().getExtras().getString(FoodConstant.COLUMN_PHOTOS);
			}
		} catch (Exception e) {
		}

		initialView();
		initialObject();

		// Must run after initialView, because the task's onPostExecute uses mPager, mIndicator and
		// imgFood.
		new LoadDataLocalTask().execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(FoodConstant.COLUMN_PHOTOS, strPhotos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgDownload:
			savePhoto(imgFood);
			break;
		case R.id.imgShare:
			if (fileVO != null && fileVO.getFile() != null) {
				MainActivity.share_app(fileVO.getFile(), PhotoActivity.this, getString(R.string.share_photo));
			}
			break;
		default:
			break;
		}
	}

	private void initialView() {
		mPager = (MyViewPager) findViewById(R.id.viewPager);
		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		imgDownload = (ImageView) findViewById(R.id.imgDownload);
		// The download button starts hidden, but its click listener is still registered below.
		imgDownload.setVisibility(View.GONE);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgFood = (ImageView) findViewById(R.id.imgFood);

		imgDownload.setOnClickListener(this);
		imgShare.setOnClickListener(this);
	}

	/**
	 * Photo on the selected page, or null until the list is loaded; the share button does nothing
	 * while it is null.
	 */
	private FileVO fileVO;

	private void initialObject() {
	}

	private void savePhoto(ImageView iv) {
		// The drawable is read on the main thread; only compressing and writing happen in the
		// background.
		new SavePhotoTask().execute((BitmapDrawable) iv.getDrawable());
	}

	private class SavePhotoTask extends AsyncTask<BitmapDrawable, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(BitmapDrawable... drawables) {

			Bitmap bitmap = drawables[0].getBitmap();
			FileOutputStream fOut = null;
			String root = FileUtils.getDirectory(getString(R.string.app_name) + "/");
			File folder = new File(root);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The file name is the current time in milliseconds, so a clock value of 12345 gives
			// 12345.png.
			String imagename = System.currentTimeMillis() + ".png";
			File file = new File(folder, imagename);

			try {
				fOut = new FileOutputStream(file);
				// PNG is lossless, so the quality argument of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
				// Reached only after a successful write, so the scanner is asked to index a
				// complete file.
				new SingleMediaScanner(PhotoActivity.this, file);
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			String strTitle = getString(R.string.msg_save_error);
			if (result) {
				strTitle = getString(R.string.msg_save_success);
			}
			MyToast.mToast(PhotoActivity.this, strTitle, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Overload with no parameters, separate from the framework's setContentView(int);
	 * LoadDataLocalTask.onPostExecute calls it on the main thread once listPhotos is parsed.
	 */
	private void setContentView() {
		try {
			viewPagerAdapter = new PhotoFragmentViewPagerAdapter(getSupportFragmentManager());
			// The adapter holds this same list, so pager position n and listPhotos.get(n) refer to
			// the same photo.
			viewPagerAdapter.setParam(listPhotos);
			mPager.setAdapter(viewPagerAdapter);
			mIndicator.setViewPager(mPager);
			mIndicator.setFades(true);

			if (listPhotos != null && listPhotos.size() > 0) {
				fileVO = listPhotos.get(0);
				ImageLoaderHelper.displayImage(fileVO.getFile(), imgFood,
						ImageLoaderHelper.getOptionDefault());
			}

			Log.i("PhotoActivity", "test title=" + fileVO.getTitle());
			mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					fileVO = listPhotos.get(position);
					ImageLoaderHelper.displayImage(fileVO.getFile(), imgFood,
							ImageLoaderHelper.getOptionDefault());
					Log.i("PhotoActivity", "test position=" + position + "\t title =" + fileVO.getTitle());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		} catch (Exception e) {
			Log.i("PhotoActivity", "test e=" + e.getMessage());
		}
	}

	/**
	 * Indexes one file in three steps: the constructor connects, the connected callback starts the
	 * scan, and the completion callback disconnects, so scanFile never runs before the connection
	 * exists.
	 */
	public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

		private MediaScannerConnection mMs;
		private File mFile;

		public SingleMediaScanner(Context context, File f) {
			mFile = f;
			mMs = new MediaScannerConnection(context, this);
			mMs.connect();
		}

		public void onMediaScannerConnected() {
			mMs.scanFile(mFile.getAbsolutePath(), null);
		}

		public void onScanCompleted(String path, Uri uri) {
			mMs.disconnect();
		}

	}

	private class LoadDataLocalTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<FileVO>>() {
				}.getType();
				// Gson builds an ArrayList of FileVO from the TypeToken's generic type; if parsing
				// throws, the catch below skips the sort and listPhotos keeps its previous value.
				listPhotos = gson.fromJson(strPhotos, type);

				// Sort photos by id, ascending
				Collections.sort(listPhotos, new Comparator<FileVO>() {
					@Override
					public int compare(FileVO s1, FileVO s2) {
						// Collections.sort is stable, so photos that share an id keep their JSON
						// order.
						if (s1.getId() < s2.getId())
							return -1;
						else if (s1.getId() > s2.getId())
							return 1;
						else
							return 0;
					}
				});

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			setContentView();
		}

	}

}
