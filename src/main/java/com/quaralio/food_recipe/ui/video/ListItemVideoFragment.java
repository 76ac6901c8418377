/*
 * Shows a scrollable list of YouTube playlist videos, or of the videos saved as favorites, and
 * opens the player when a row is tapped. In playlist mode a cached first page is read from a file
 * while getDataFromServer starts a request. The JSON reply comes back through onCompleted to
 * ConvertGsonTask, which parses it off the main thread, merges it into the static listVideos and
 * hands over to setContentView. Paging runs on pageToken and isBottom, refreshes and category
 * changes reset the token, and isSynchronize lets only one load run at a time. Favorites are read
 * from the database instead and never go to the server.
 */
package com.quaralio.food_recipe.ui.video;

import android.content.Context;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.quaralio.food_recipe.constants.ConstantFile;
import com.quaralio.food_recipe.constants.ConstantKey;
import com.quaralio.food_recipe.database.VideoDAO;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.QueryExecutor;
import com.quaralio.food_recipe.model.VideoVO;
import com.quaralio.food_recipe.model.youtube_video.ItemVO;
import com.quaralio.food_recipe.model.youtube_video.YoutubeResponceVideoVO;
import com.quaralio.food_recipe.model.youtube_video.YoutubeVideoVO;
import com.quaralio.food_recipe.tools.FileUtils;
import com.quaralio.food_recipe.tools.SwipeRefreshLayoutUtil;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListItemVideoFragment extends Fragment implements AdapterView.OnItemClickListener, API.ListenerSynchronize, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, onFavoriteListener {

	private ListView lvItemVideo;
	private TextView tvNoData;
	private ListItemVideoAdapter adapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private VideoDAO videoDAO;
	private API api;
	private GetUpdateAPI updateAPI;
	private Context context ;
	private View footerView;
	private ProgressBar progressbar;
	/**
	 * Set in onDestroy before the super call, so tasks that finish afterwards skip setContentView
	 * and leave the views of the destroyed fragment alone.
	 */
	private boolean isDestroyed = false;
	/**
	 * While true, category changes, refreshes and paging at the bottom are all ignored, so they
	 * cannot start a second server load.
	 */
	private boolean isSynchronize = false ;
	private Gson gson ;
	/**
	 * True while a next-page load runs: ConvertGsonTask then appends the reply to the end instead
	 * of putting it on top, and does not write the cache file.
	 */
	private boolean isBottom = false ;
	private String [] video_playlist_key = APIConstant.VIDEO_PLAYLISTS_KEY ;
	private String [] video_playlist_name = APIConstant.VIDEO_PLAYLISTS_NAME ;
	/**
	 * Static, so setParam on any instance switches the mode for every instance; it chooses between
	 * favorites from the database and playlists from the server.
	 */
	private static boolean isFavorite = false ;
	private Spinner spinner ;
	private VideoSpinnerAdapter videoSpinnerAdapter ;
	private boolean isChangeCat = false ;
	/**
	 * Appended to the request URL: empty asks for the first page, a token from the last reply asks
	 * for the next one, and null, set when a reply has no next page, stops bottom paging until a
	 * refresh or category change resets it to empty.
	 */
	private String pageToken = "" ;
	/**
	 * Static row of the last tapped video; a redraw from saved state scrolls back to it.
	 */
	private static int position = 0 ;
	/**
	 * Static, so the list outlives the view and is drawn again as it is when the fragment is
	 * recreated with saved state.
	 */
	private static ArrayList<YoutubeVideoVO> listVideos = new ArrayList<YoutubeVideoVO>() ;
	private static ArrayList<ItemVO> listItems = new ArrayList<>() ;
	/**
	 * Static index into both playlist arrays, naming the current category; it also restores the
	 * spinner's selection.
	 */
	private static int index  = 0 ;
	public static final String RECEIVER_ACTION = "ListItemVideoFragment";
	private AdView adView;
	private int currentFirstVisibleItem;
	private int currentVisibleItemCount;
	private int totalItemCount;
	private final int ITEM_ADS_0 = 3 ;
	private final int ITEM_ADS_1 = 8 ;
	AdapterView.OnItemSelectedListener onItemSelectedCat = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// A new category starts from the first page, and passing true makes the reply replace
			// the list rather than merge into it.
			if (!isFavorite && !isSynchronize) {
				mSwipeRefreshLayout.setRefreshing(true);
				isBottom = false;
				pageToken = "";
				index = position;
				getDataFromServer(video_playlist_key[index], true);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	public static ListItemVideoFragment newInstance() {
		return new ListItemVideoFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained favorites fragment keeps its fields across configuration changes.
		if (isFavorite) {
			setRetainInstance(true);
		}
	}

	/**
	 * onCreate, initialView and onCreateOptionsMenu read the flag, so setting it after they run
	 * does not change what they have built.
	 */
	public void setParam(boolean isFavorite) {
		ListItemVideoFragment.isFavorite = isFavorite;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		this.isDestroyed = true;
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_video_list, container, false);
		context = getActivity();
		setHasOptionsMenu(true);
		initialView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initialObject();

		// With saved state the static list is drawn again and no load starts; setContentView(true)
		// also scrolls back to the last tapped row.
		if (savedInstanceState != null) {
			setContentView(true);
		} else {
			// The cached page or the favorites are shown while the server request runs; for
			// playlists both replies go through ConvertGsonTask.
			new LoadDataLocalTask().execute();
			if (!isFavorite) {
				getDataFromServer(video_playlist_key[index], true);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (!isFavorite) {
			inflater.inflate(R.menu.menu_video_filter, menu);
			final MenuItem item = menu.findItem(R.id.action_filter);
			spinner = (Spinner) LayoutInflater.from(getActivity()).inflate(R.layout.layout_spinner, null, false);
			videoSpinnerAdapter = new VideoSpinnerAdapter(getActivity());
			videoSpinnerAdapter.addAll(video_playlist_name);
			spinner.setAdapter(videoSpinnerAdapter);
			// Selecting an item here can reach onItemSelectedCat; its isSynchronize check stops a
			// second load while the first one runs.
			spinner.setOnItemSelectedListener(onItemSelectedCat);
			spinner.setSelection(index);
			MenuItemCompat.setActionView(item, spinner);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
		// the footer view also reports clicks, with a position past the last video
		if(listVideos != null && listVideos.size() >0 && position < listVideos.size()){
			ListItemVideoFragment.position = position;
			playVideo(context, ListItemVideoFragment.listVideos.get(position).getResourceId().getVideoId());
		}

	}

	@Override
	public void onRefresh() {
		if (!isFavorite && !isSynchronize) {
			mSwipeRefreshLayout.setRefreshing(true);
			pageToken = "";
			// Passing false merges the first page into the current list: new videos go on top and
			// older ones missing from the reply stay below.
			getDataFromServer(video_playlist_key[index], false);
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onError(String message) {
		// Clears the load lock and both spinners so the user can refresh or page again.
		isSynchronize = false ;
		mSwipeRefreshLayout.setRefreshing(false);
		progressbar.setVisibility(View.GONE);
	}

	@Override
	public void onCompleted(String response) {
		new ConvertGsonTask().execute(response);
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				// A null token means the last page has been loaded.
				if (!isFavorite && !isSynchronize && pageToken != null) {
					// Example: with first visible row 10, 5 rows visible and 15 items counting the
					// footer, 10 + 5 >= 15, so the next page loads.
					if (currentFirstVisibleItem + currentVisibleItemCount >= totalItemCount) {
						progressbar.setVisibility(View.VISIBLE);
						isBottom = true;
						getDataFromServer(video_playlist_key[index], false);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		currentFirstVisibleItem = firstVisibleItem;
		currentVisibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onRemoveFromFavorite(Context context, VideoVO videoVO) {

		removeVideoFromFavorite(context, videoVO);
		new LoadDataLocalTask().execute();

	}

	@Override
	public void onAddToFavorite(Context context, VideoVO videoVO) {

		addVideoToFavorite(context, videoVO);
	}

	private void initialView( View view) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setRefreshing(true);
		SwipeRefreshLayoutUtil.defineSwipeRefreshLayoutProgressBar(mSwipeRefreshLayout);
		lvItemVideo = (ListView) view.findViewById(R.id.lvItemVideo);
		// The footer holds the empty-list text and the paging progress bar, so both sit below the
		// last video; it also counts in totalItemCount.
		footerView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, null, false);
		tvNoData = (TextView) footerView.findViewById(R.id.tvNoData);
		String viewText = getString(R.string.msg_no_video);
		if (isFavorite) {
			viewText = getString(R.string.msg_no_video_favorite);
		}
		tvNoData.setText(KhUniRender.getUnicodeReplace(viewText));
		progressbar = (ProgressBar) footerView.findViewById(R.id.progressBar);
		lvItemVideo.addFooterView(footerView);
		lvItemVideo.setOnItemClickListener(this);
		lvItemVideo.setOnScrollListener(this);

		// The banner's visibility follows adListener: shown once an ad loads, hidden when loading
		// fails.
		adView = (AdView) view.findViewById(R.id.adView);
		adView.setAdListener(adListener);
		adView.loadAd(adRequest);
	}

	private void initialObject() {
		updateAPI = new GetUpdateAPI(getActivity());
		videoDAO = new VideoDAO();
		gson = new Gson();
		api = new API(getActivity());
		adapter = new ListItemVideoAdapter(getActivity());
		lvItemVideo.setAdapter(adapter);
	}

	private void setContentView(boolean isResume) {
		if (isDestroyed) {
			return;
		}
		// Any finished load ends bottom paging and hides both spinners.
		isBottom = false;
		mSwipeRefreshLayout.setRefreshing(false);
		progressbar.setVisibility(View.GONE);
		if (adapter != null) {
			adapter.setParam(listVideos, isFavorite, ListItemVideoFragment.this);
			adapter.notifyDataSetChanged();
		}
		if (listVideos == null || listVideos.size() == 0) {
			tvNoData.setVisibility(View.VISIBLE);
		} else {
			tvNoData.setVisibility(View.GONE);
		}
		// After a category change the list returns to the top, a redraw from saved state goes back
		// to the last tapped row, and a plain update keeps the scroll where it is.
		if (isChangeCat) {
			isChangeCat = false;
			lvItemVideo.post(new Runnable() {
				@Override
				public void run() {
					lvItemVideo.smoothScrollToPosition(0);
				}
			});
		}else {
			if (isResume) {
				lvItemVideo.post(new Runnable() {
					@Override
					public void run() {
						lvItemVideo.smoothScrollToPosition(position);
					}
				});
			}
		}

	}

	/**
	 * isSynchronize is cleared only by onError or ConvertGsonTask.onPostExecute.
	 */
	private void getDataFromServer(String playlist , boolean isChangeCat) {

			// isChangeCat is read later by convertItemsToVideos, and isSynchronize blocks the
			// other triggers until the reply is handled.
			this.isChangeCat = isChangeCat ;
			isSynchronize = true ;
			new LoadDataFromServerTask().execute(playlist);

	}

	private void downLoadData(String apiPath) {

		// Only spaces are escaped; other characters in the path are sent as they are.
		apiPath = apiPath.replace(" ", "%20");

		updateAPI.getUtf8JSONObject(apiPath, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Both a null reply and any exception while handing it on end in onError,
					// which releases the load lock.
					if (response != null) {
						ListItemVideoFragment.this.onCompleted(response.toString());
					} else {
						ListItemVideoFragment.this.onError(getString(R.string.msg_error_connection));
					}
				} catch (Exception e) {
					ListItemVideoFragment.this.onError(getString(R.string.msg_error_connection));
				}
			}
		});

	}

	private ArrayList<YoutubeVideoVO> getYoutubeVideoFromFavorite(ArrayList<VideoVO> listFavorite) {
		ArrayList<YoutubeVideoVO> list = new ArrayList<>();
		for (int i = 0; i < listFavorite.size(); i++) {
			// Each favorite row stores one video as JSON, which is parsed back and given the
			// rendered title used for display.
			YoutubeVideoVO videoVO = gson.fromJson(listFavorite.get(i).getVideos(), YoutubeVideoVO.class);
			videoVO.setmTitle(KhUniRender.getUnicodeReplace(videoVO.getTitle()));
			list.add(videoVO);
		}
		return list;
	}

	private ArrayList<YoutubeVideoVO> convertItemsToVideos(boolean isAddToBegin, ArrayList<YoutubeVideoVO> listOld, ArrayList<ItemVO> listItem) {

		// A category change drops the old list, so only the new reply's videos remain.
		if (isChangeCat) {
			return addVideosToBegin(new ArrayList<YoutubeVideoVO>(), listItem);
		}

		if (isAddToBegin) {
			return addVideosToBegin(listOld, listItem);
		} else {
			return addVideosToEnd(listOld, listItem);
		}

	}

	private ArrayList<YoutubeVideoVO> addVideosToBegin(ArrayList<YoutubeVideoVO> listOld, ArrayList<ItemVO> listItem) {
		ArrayList<YoutubeVideoVO> list = new ArrayList<>();
		for (int i = 0; i < listItem.size(); i++) {
			YoutubeVideoVO itemVideo = listItem.get(i).getSnippet();
			String videoTitle = itemVideo.getTitle();
			// Deleted and private playlist entries are skipped by their title.
			if (!videoTitle.equalsIgnoreCase(APIConstant.DELETED_VIDEO) && !videoTitle.equalsIgnoreCase(APIConstant.PRIVATE_VIDEO)) {
				itemVideo.setTitle(videoTitle);
				itemVideo.setmTitle(KhUniRender.getUnicodeReplace(videoTitle));
				list.add(itemVideo);
			}
		}
		// Example: old [A, B, C] and reply [D, A] give [D, A, B, C], with A taken from the reply.
		// An old video is also dropped when its id comes back under a skipped deleted or private
		// title, since the check runs over the whole reply.
		for (int i = 0; i < listOld.size(); i++) {
			YoutubeVideoVO vo = listOld.get(i);
			if (!isExistVideo(vo, listItem)) {
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * Appends into listOld itself, skipping videos it lists already: a refresh keeps the pages
	 * loaded before it, so the page after the first may be listed already.
	 */
	private ArrayList<YoutubeVideoVO> addVideosToEnd( ArrayList<YoutubeVideoVO> listOld, ArrayList<ItemVO> listItem) {
		for (int i = 0; i < listItem.size(); i++) {
			YoutubeVideoVO itemVideo = listItem.get(i).getSnippet();
			String videoTitle = itemVideo.getTitle();
			if (!videoTitle.equalsIgnoreCase(APIConstant.DELETED_VIDEO) && !videoTitle.equalsIgnoreCase(APIConstant.PRIVATE_VIDEO)
					&& !isListedVideo(itemVideo, listOld)) {
				itemVideo.setTitle(videoTitle);
				itemVideo.setmTitle(KhUniRender.getUnicodeReplace(videoTitle));
				// Example: old [A, B] and reply [B, C] leave [A, B, C] in the same list object.
				listOld.add(itemVideo);
			}
		}
		return listOld;
	}

	private boolean isExistVideo( YoutubeVideoVO vo, ArrayList<ItemVO> listOld) {
		if (listOld != null && listOld.size() > 0) {
			for (int i = 0; i < listOld.size(); i++) {
				if (vo.getResourceId().getVideoId().equals(listOld.get(i).getSnippet().getResourceId().getVideoId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches by video id.
	 */
	private boolean isListedVideo( YoutubeVideoVO video, ArrayList<YoutubeVideoVO> list) {
		for (YoutubeVideoVO vo : list) {
			if (vo.getResourceId().getVideoId().equals(video.getResourceId().getVideoId())) {
				return true;
			}
		}
		return false;
	}

	// Play video on MyYoutubePlayer
	public static void playVideo(Context context, String videoYoutubeId ) {
		// Static, needing only a context and a video id; the id reaches MyYoutubePlayer under
		// ConstantKey.VIDEO_ID.
		Intent intent = new Intent(context, MyYoutubePlayer.class);
		intent.putExtra(ConstantKey.VIDEO_ID, videoYoutubeId);
		context.startActivity(intent);
	}

	private void addVideoToFavorite(final Context context, final VideoVO videoVO) {
		final VideoDAO videoDAO = new VideoDAO();
		// The insert runs through DatabaseManager's executeQuery with the database it passes in.
		DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
			@Override
			public void run(SQLiteDatabase db) {
				videoDAO.insertVideo(db, videoVO);
			}
		});
	}

	private void removeVideoFromFavorite(final Context context, final VideoVO videoVO) {
		final VideoDAO videoDAO = new VideoDAO();
		DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
			@Override
			public void run(SQLiteDatabase db) {
				videoDAO.deleteVideo(db, videoVO);
			}
		});
	}

	class LoadDataFromServerTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground( String... param) {
			DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
				@Override
				public void run( SQLiteDatabase db) {
					// The playlist key replaces the APIConstant.PLAY_LIST marker in the URL
					// template, and the page token goes on the end.
					String playlist = APIConstant.API_VIDEO.replace(APIConstant.PLAY_LIST, param[0]);
					String apiPath = playlist + pageToken;
					downLoadData(apiPath);
				}
			});
			// Always false; the reply arrives through onCompleted, not through this result.
			return false;
		}

		@Override
		protected void onPostExecute( Boolean result) {
			super.onPostExecute(result);
		}
	}

	class ConvertGsonTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground( String... param) {

			try {
				// A reply that fails to parse or has no items gives false and leaves listVideos
				// and pageToken unchanged.
				YoutubeResponceVideoVO youtubeResponceVO = gson.fromJson(param[0], YoutubeResponceVideoVO.class);
				listItems = youtubeResponceVO.getItems();
				if (listItems != null && listItems.size() > 0) {
					// A bottom load appends; any other load puts the reply on top, or replaces the
					// list after a category change.
					listVideos = convertItemsToVideos(!isBottom, listVideos, listItems);
					// Only a first-page reply, not a page fetched at the bottom, is cached to the
					// file that is read at the next start.
					if ((pageToken == null || pageToken.trim().length() == 0) && !isBottom) {
						FileUtils.writeToFile(context, ConstantFile.VIDEO_FILE_NAME, param[0]);
					}
					pageToken = youtubeResponceVO.getNextPageToken();
					return true;
				}
			} catch (Exception ignored ) {

			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Cleared even when nothing parsed, so a failed or empty reply does not block later
			// loads.
			isSynchronize = false ;
			if(result){
				if (!isDestroyed) {
					setContentView(false);
				}
			}

		}
	}

	class LoadDataLocalTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... param) {
			// Favorites are read from the database into listVideos here and null is returned;
			// playlists return the cached JSON text for ConvertGsonTask.
			if(isFavorite){
				DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
					@Override
					public void run( SQLiteDatabase db) {
						ArrayList<VideoVO> listVideoVOs = videoDAO.selectVideo(db, isFavorite);
						if (listVideoVOs != null) {
							listVideos = getYoutubeVideoFromFavorite(listVideoVOs);
						} else {
							listVideos = new ArrayList<>();
						}
					}
				});
			}else{
				return FileUtils.readFromFile(context, ConstantFile.VIDEO_FILE_NAME);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String jsonArray) {
			super.onPostExecute(jsonArray);
			// A null result in favorites mode means listVideos is already filled, so it is drawn
			// directly.
			if(jsonArray == null && isFavorite){
				setContentView(false);
			}else{
				// The cached page is drawn while the server request runs and leaves the change flag
				// to its reply, which then replaces the cached page instead of merging with it.
				new ConvertGsonTask() {
					@Override
					protected void onPostExecute(Boolean result) {
						boolean isChange = isChangeCat;
						super.onPostExecute(result);
						isChangeCat = isChange;
					}
				}.execute(jsonArray );
			}
		}
	}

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
			// A failed banner is removed from the layout instead of leaving an empty gap.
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
}
