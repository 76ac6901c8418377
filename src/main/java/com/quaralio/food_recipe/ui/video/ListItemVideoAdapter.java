/*
 * Adapts a list of YoutubeVideoVO into video rows, each with a thumbnail, a title and an option
 * icon. Rows come from the videos field set by setParam, not from ArrayAdapter's own storage, so
 * getCount, getItem and getView all read that field. The constructor sizes every thumbnail once:
 * full screen width minus padding, at a 16:9 ratio. The option icon opens a popup menu. One item
 * adds or removes the row's video as a favorite through the listener from setParam, turning it
 * into a VideoVO first. The other item shares the video's URL.
 */
package com.quaralio.food_recipe.ui.video;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.google.gson.Gson;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.imageLoader.ImageLoaderHelper;
import com.quaralio.food_recipe.model.VideoVO;
import com.quaralio.food_recipe.model.youtube_video.YoutubeVideoVO;
import com.quaralio.food_recipe.tools.DateTimeUtil;
import com.quaralio.food_recipe.tools.MyToast;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import java.util.ArrayList;
import java.util.Date;

public class ListItemVideoAdapter extends ArrayAdapter<YoutubeVideoVO> {
    private LayoutInflater mInflater;
    private Activity context;
    /**
     * Chooses both the first popup item's title and which listener method it calls. True means the
     * list shows favorites, so that item removes.
     */
    private boolean isFavorite = false;
    private ArrayList<YoutubeVideoVO> videos;
    private onFavoriteListener favoriteListener;
    private int width_image;
    private int height_image;

    public ListItemVideoAdapter(final Activity context) {
        super(context, R.layout.layout_video_item);
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // Padding is doubled to cover both sides, with one column spanning one. For example, a
        // 1080 px wide screen with 16 px padding gives 1080 - 32 = 1048 px.
        this.width_image = ListItemVideoAdapter.getWidthImage(context, this.context.getResources().getDimensionPixelSize(R.dimen.padding_small) * 2, 1, 1);
        this.height_image = ListItemVideoAdapter.getHeightImage(16, 9, this.width_image);
    }

    /**
     * Must be called before the list is shown, because until then getCount reports 0. The listener
     * it stores is used without a null check when the favorite item is tapped.
     */
    public void setParam(ArrayList<YoutubeVideoVO> list, boolean is_favorite, onFavoriteListener favoriteListener) {
        this.videos = list;
        this.isFavorite = is_favorite;
        this.favoriteListener = favoriteListener;
    }

    public static int getWidthImage(Activity activityContext, int padding, int columns, int spannedColumns) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activityContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division happens before the multiplication, so the remainder of
        // (width - padding) / columns is dropped.
        return (displayMetrics.widthPixels - padding) / columns * spannedColumns;
    }

    /**
     * Multiplying before dividing keeps precision. For example, 1048 * 9 / 16 = 9432 / 16 = 589,
     * with the .5 dropped by integer division.
     */
    public static int getHeightImage(int ratio_width, int ratio_height, int width) {
        return width * ratio_height / ratio_width;
    }

    public int getCount() {
        if (videos == null) {
            return 0;
        }
        return this.videos.size();
    }

    /**
     * Returns null before setParam. A position outside the list throws from ArrayList.get.
     */
    public YoutubeVideoVO getItem(int position) {
        if (this.videos == null) {
            return null;
        }
        return this.videos.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Recycles rows through the ViewHolder stored as the view's tag. Layout params are set only
     * when a row is first inflated, since the thumbnail size is fixed for the adapter's lifetime.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null) {
            view = mInflater.inflate(R.layout.layout_video_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.relImage = (RelativeLayout) view.findViewById(R.id.relImage);
            viewHolder.tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.imgThumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            viewHolder.imgOption = (ImageView) view.findViewById(R.id.imgOption);
            viewHolder.rel_selected = (RelativeLayout) view.findViewById(R.id.rel_selected);
            viewHolder.rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.width_image, this.height_image);
            viewHolder.relImage.setLayoutParams(param);
            viewHolder.rel_selected.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.height_image));

            viewHolder.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The video is read from the icon's tag, which is reset on every bind, so a
                    // recycled row's popup acts on the video it currently shows, not the one it
                    // was inflated for.
                    final YoutubeVideoVO video = (YoutubeVideoVO) view.getTag();
                    // Creating the instance of PopupMenu
                    PopupMenu popup = new PopupMenu(context, view);
                    // Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.menu_item_video_popup, popup.getMenu());
                    // The menu item keeps the id addFavorite in both modes; only its title
                    // changes.
                    if (isFavorite) {
                        popup.getMenu().getItem(0).setTitle(context.getString(R.string.removeFavorite));
                    } else {
                        popup.getMenu().getItem(0).setTitle(context.getString(R.string.addFavorite));
                    }
                    // registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.addFavorite: {
                                    if (isFavorite) {
                                        // In both branches the flag passed evaluates to true, so
                                        // the VideoVO built here always carries is_favorite 1.
                                        favoriteListener.onRemoveFromFavorite(context, getVideoFromYoutubeVideo(video, isFavorite));
                                        MyToast.mToast(context, context.getString(R.string.msg_removeFavorite_video), Toast.LENGTH_SHORT);
                                    } else {
                                        favoriteListener.onAddToFavorite(context, getVideoFromYoutubeVideo(video, !isFavorite));
                                        MyToast.mToast(context, context.getString(R.string.msg_addFavorite_video), Toast.LENGTH_SHORT);
                                    }
                                }
                                break;
                                case R.id.shareApp: {
                                    // Shares the video URL, labelled as the app name and the
                                    // share_video string joined by a slash.
                                    MainActivity.share_app(video.getResourceId().getUrl(), context, context.getString(R.string.app_name) + "/" + context.getString(R.string.share_video));
                                }
                                break;
                            }
                            // Returns true for every item, including ids the switch does not
                            // match, so the click counts as handled.
                            return true;
                        }
                    });
                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {
                        }
                    });
                    // Showing the popup menu
                    popup.show();
                }
            });
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Get the current video
        final YoutubeVideoVO item = this.videos.get(position);

        // Bind the video to the row
        viewHolder.rel_item.setVisibility(View.VISIBLE);
        // Rebinding the tag here is what keeps the popup in step with the row's current video.
        viewHolder.imgOption.setTag(item);
        viewHolder.tv_title.setText(item.getmTitle());
        ImageLoaderHelper.displayImage(item.getResourceId().getThumbnail(), viewHolder.imgThumbnail, ImageLoaderHelper.getOptionNoDefault());
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        RelativeLayout relImage, rel_selected, rel_item;
        ImageView imgThumbnail, imgOption;
        TextView tv_title, tv_duration;
    }

    /**
     * Copies the video id and URL from resourceId and stores the whole YoutubeVideoVO as JSON via
     * Gson. It stamps pub_date with the current time in the yyyyMMddhhmmss format constant.
     */
    private VideoVO getVideoFromYoutubeVideo(YoutubeVideoVO video, boolean is_favorite) {
        VideoVO videoVO = new VideoVO();
        videoVO.setId(video.getResourceId().getVideoId());
        videoVO.setUrl(video.getResourceId().getUrl());
        videoVO.setIs_favorite(is_favorite ? 1 : 0);
        videoVO.setVideos(new Gson().toJson(video));
        videoVO.setPub_date(DateTimeUtil.getStringFromDate(new Date(), DateTimeUtil.DATE_TIME_FORMAT_yyyyMMddhhmmss));
        return videoVO;
    }

    /**
     * Formats a count of seconds as m:ss, or as h:mm:ss once it reaches an hour. For example, 3725
     * gives sec "05", then 62 minutes, which split into hr 1 and min "02", so "1:02:05". 75 gives
     * "1:15", and 7 gives "00:07". Minutes are not padded below an hour, so 605 gives "10:05".
     */
    private String convertDuration(int i) {
        if (i >= 60) {
            String sec = i % 60 >= 10 ? (i % 60) + "" : "0" + (i % 60);
            sec = i % 60 == 0 ? "00" : sec;
            int minute = i / 60;
            if (minute >= 60) {
                int hr = minute / 60;
                String min = minute % 60 >= 10 ? (minute % 60) + "" : "0" + (minute % 60);
                min = minute % 60 == 0 ? "00" : min;
                return hr + ":" + min + ":" + sec;
            }
            return minute + ":" + sec;
        } else {
            if (i < 10) {
                return "00:0" + i;
            } else {
                return "00:" + i;
            }
        }
    }
}
