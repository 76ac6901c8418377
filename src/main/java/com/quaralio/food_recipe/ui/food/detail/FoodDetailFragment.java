/*
 * Renders one food's detail page: the banner image, title, photo count, HTML content filtered by
 * language, a favorite heart and a column of video thumbnails. The adapter calls setArgument
 * first, which stores the FoodVO and parses its photo and video JSON into FileVO lists.
 * onViewCreated then binds the views, and onActivityCreated sizes the images and fills them from
 * the stored food. A tap opens the photos full screen, toggles the favorite flag and saves it to
 * the database, or scrolls the page down to the videos. setRetainInstance keeps this instance, and
 * so the food set by setArgument, when the activity is recreated.
 */
package com.quaralio.food_recipe.ui.food.detail;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.database.FoodDAO;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.QueryExecutor;
import com.quaralio.food_recipe.imageLoader.ImageLoaderHelper;
import com.quaralio.food_recipe.model.FileVO;
import com.quaralio.food_recipe.model.FoodConstant;
import com.quaralio.food_recipe.model.FoodVO;
import com.quaralio.food_recipe.model.VideoVO;
import com.quaralio.food_recipe.tools.Debug;
import com.quaralio.food_recipe.tools.MyToast;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.homepage.MainActivity;
import com.quaralio.food_recipe.ui.video.ListItemVideoAdapter;
import com.quaralio.food_recipe.ui.video.ListItemVideoFragment;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FoodDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * photos and videos can be null after setArgument, since getFiles passes on Gson's null result
     * for null or empty JSON.
     */
    private ArrayList<FileVO> photos = new ArrayList<>(), videos = new ArrayList<>();

    private TextView tv_title, tv_count, tv_desc, tv_content, tv_video;
    private ImageView imgFood, img_add_favorite;
    private LinearLayout layout_recipe, layoutVideo;
    private ScrollView scrollview;

    private FoodVO food;
    private boolean isFavorite = false;
    /**
     * height_image and width_image are computed in initialObject and shared by the banner and by
     * every video thumbnail.
     */
    private int nbPhoto = 0, height_image, width_image;


    private FoodDAO foodDAO;
    private final String NEW_LINE = "\n";
    /**
     * Marks both the placeholder in the thumbnail address template and the field separator in
     * getVideos.
     */
    private final String CROS = "##";
    private final int NB_PROPERTIES_VIDEO = 3; // ID, description, url

    /**
     * Must be called before the fragment reaches onActivityCreated, which reads food without a
     * null check. When photos parses to null, nbPhoto stays 0 and the count label stays as the
     * layout defines it.
     */
    public void setArgument(FoodVO food) {
        this.food = food;
        // Only the stored value 1 counts as favorite; every other value shows an empty heart.
        isFavorite = food.getIs_favorite() == 1;
        photos = getFiles(food.getPhotos());
        if (photos != null) {
            nbPhoto = photos.size();
        }
        videos = getFiles(food.getVideos());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_food_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps food, photos and videos, which are not saved to any Bundle,
        // when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialObject must run first, because setContentView sizes the images with the width and
        // height it computes.
        initialObject();
        setContentView(food);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFood:
                if (photos != null) {
                    // The raw photos JSON string is passed on, not the parsed list;
                    // openPhotoFullScreen shows a toast instead when the list is empty.
                    openPhotoFullScreen(food.getPhotos());
                }
                break;
            case R.id.img_add_favorite:
                // add to list favorite
                isFavorite = !isFavorite;
                setFavoriteView(isFavorite);
                addToFavorite(isFavorite, food);
                break;
            case R.id.tv_video:
                if (videos != null & videos.size() > 0) {
                    // Posted so the scroll happens after pending layout, when the video rows have
                    // their final height; FOCUS_DOWN scrolls to the bottom of the page.
                    scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                break;
            default:
                // nothing to do here
                break;
        }
    }

    private void initialView(View rootView) {
        scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);

        layout_recipe = (LinearLayout) rootView.findViewById(R.id.layout_recipe);

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);

        tv_video = (TextView) rootView.findViewById(R.id.tv_video);
        tv_video.setOnClickListener(this);

        // tv_desc is bound to the tv_exist_video view and is always hidden in setContentView.
        tv_desc = (TextView) rootView.findViewById(R.id.tv_exist_video);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        imgFood = (ImageView) rootView.findViewById(R.id.imgFood);
        imgFood.setOnClickListener(this);
        img_add_favorite = (ImageView) rootView.findViewById(R.id.img_add_favorite);
        img_add_favorite.setOnClickListener(this);
        layoutVideo = (LinearLayout) rootView.findViewById(R.id.layVideo);
    }

    private void initialObject() {
        foodDAO = new FoodDAO();

        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.padding_medium);
        // The width comes from ListItemVideoAdapter, given twice the medium padding; the height is
        // then derived from that width with the 16 and 9 arguments.
        width_image = ListItemVideoAdapter.getWidthImage(getActivity(), padding * 2, 1, 1);
        height_image = ListItemVideoAdapter.getHeightImage(16, 9, width_image);
    }

    private void setContentView(FoodVO foodVO) {
        layout_recipe.setVisibility(View.VISIBLE);
        // FrameLayout params are used here, which matches the banner having a FrameLayout parent
        // in this layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width_image, height_image);
        imgFood.setLayoutParams(params);

        Debug.log(new Exception(), "test foodVO.getBanner()=" + foodVO.getBanner());
        ImageLoaderHelper.displayImage(foodVO.getBanner(), imgFood, ImageLoaderHelper.getOptionDefault());
        // tv_title
        if (null != foodVO.getmName() && foodVO.getmName().length() > 0) {
            tv_title.setText(KhUniRender.getUnicodeReplace(foodVO.getName(BaseActivity.isEn)));
        } else {
            tv_title.setVisibility(View.GONE);

        }
        // tv_count
        if (nbPhoto != 0) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(nbPhoto + "");
        }

        tv_desc.setVisibility(View.GONE);

        // ingredients
        Debug.log(new Exception(), "test getIngredient=" + foodVO.getName());

        if (null != foodVO.getContent() && foodVO.getContent().length() > 0) {
            // The content is cut down to one language by getContentByLanguage before being parsed
            // as HTML.
            tv_content.setText(Html.fromHtml(getContentByLanguage(foodVO.getContent())));
        } else {
            tv_content.setVisibility(View.GONE);
        }
        setFavoriteView(isFavorite);

        addVideo(getActivity(), layoutVideo, videos);
    }

    /**
     * These three markers are used as regex patterns in String.split, and none contains characters
     * that split would treat specially.
     */
    final String DIRECTION_KM = "<h1>វិធីធ្វើ៖</h1>";
    final String INGREDIENT = "<p><strong><span style=\"color: #84a93e;\">Ingredient:</span></strong><br />";
    final String DIRECTION = "<p><strong><span style=\"color: #84a93e;\">Direction:</span></strong><br />";

    /**
     * Splits bilingual content on DIRECTION_KM. For "K1 INGREDIENT E1 DIRECTION_KM K2 DIRECTION
     * E2", the Khmer text is K1 + K2 and the English text is INGREDIENT + E1 + DIRECTION + E2. The
     * markers are put back because split removes them. If INGREDIENT is absent from the first
     * half, both results keep the full content as their start. Without DIRECTION_KM, the content
     * is returned unchanged.
     */
    String getContentByLanguage(String fullContent) {
        String contentKH = fullContent;
        String contentEG = fullContent;
        String[] splited = fullContent.split(DIRECTION_KM);
        String[] splitedRecipes = fullContent.split(DIRECTION);
        if (splited != null && splited.length > 1) {
            String content1 = splited[0];
            // Only the first two pieces are used, so text after a second DIRECTION_KM is dropped.
            String content2 = splited[1];


            String[] splitedRecipe1 = content1.split(INGREDIENT);
            String[] splitedRecipe2 = content2.split(DIRECTION);


            if (splitedRecipe1 != null && splitedRecipe1.length > 1) {
                contentKH = splitedRecipe1[0];
                String content = splitedRecipe1[1];
                if (content != null && content.trim().length() > 0) {
                    contentEG = INGREDIENT + splitedRecipe1[1];
                }
            }
            if (splitedRecipe2 != null && splitedRecipe2.length > 1) {
                contentKH += splitedRecipe2[0];
                String content = splitedRecipe2[1];
                if (content != null && content.trim().length() > 0) {
                    contentEG += DIRECTION + splitedRecipe2[1];
                }
            }

        } else {
            return fullContent;
        }

        String language = SessionStore.getString(MainActivity.KEY_LANGUAGE, getContext());
        Debug.log(new Exception(), "test getContentByLanguage language=" + language);
        // A missing or empty language setting counts as English, the same rule as in the activity.
        if (null == language || language.trim().length() == 0 || language.equalsIgnoreCase(MainActivity.EN)) {

            return contentEG;
        } else {
            return contentKH;
        }
    }

    private static final String URL_PREFIX_YOUTUBE_EMBEDDED = "https://www.youtube.com/watch?feature=player_embedded&v=";
    private static final String URL_PREFIX_YOUTUBE_SHORT = "http://youtu.be/";
    private static final String URL_PREFIX_YOUTUBE_WATCH = "https://www.youtube.com/watch?v=";

    /**
     * indexOf only checks that a prefix occurs anywhere, but substring cuts at the prefix length
     * from index 0, so the URL is expected to begin with that prefix. A short-link prefix followed
     * by abc yields abc. Any text after the id, such as extra query parameters, is kept, and a URL
     * matching no prefix yields an empty string.
     */
    private String getVideoIdFromURL(String raw) {
        if (raw.indexOf(URL_PREFIX_YOUTUBE_EMBEDDED) > -1) {
            return raw.substring(URL_PREFIX_YOUTUBE_EMBEDDED.length());
        } else if (raw.indexOf(URL_PREFIX_YOUTUBE_SHORT) > -1) {
            return raw.substring(URL_PREFIX_YOUTUBE_SHORT.length());
        } else if (raw.indexOf(URL_PREFIX_YOUTUBE_WATCH) > -1) {
            return raw.substring(URL_PREFIX_YOUTUBE_WATCH.length());
        }
        return "";
    }

    /**
     * For each video it inflates a row, sizes the thumbnail like the banner, loads the preview
     * image by putting the id into the ##thumbnail## placeholder and appends the row to
     * layoutVideo. With no videos the watch-video label is hidden.
     */
    private void addVideo(final Context context, LinearLayout layoutVideo, ArrayList<FileVO> videos) {
        if (videos != null && videos.size() > 0) {
            tv_video.setVisibility(View.VISIBLE);
            tv_video.setText(KhUniRender.getUnicodeReplace(getString(R.string.watch_video)));
            for (int i = 0; i < videos.size(); i++) {
                String idVideo = getVideoIdFromURL(videos.get(i).getFile());

                RelativeLayout layoutItemVideo = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_video_detail, null, false);
                ImageView imgVideo = (ImageView) layoutItemVideo.findViewById(R.id.imgThumbnail);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width_image, height_image);
                imgVideo.setLayoutParams(params);
                ImageLoaderHelper.displayImage("http://i.ytimg.com/vi/##thumbnail##/0.jpg".replace(CROS + "thumbnail" + CROS, idVideo), imgVideo, ImageLoaderHelper.getOptionNoDefault());
                imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the view's tag at click time, so one listener class
                        // serves every row.
                        ListItemVideoFragment.playVideo(getActivity(), (String) v.getTag());
                    }
                });
                // The tag is set before the row is attached, so it is always present by the time
                // the thumbnail can be tapped.
                imgVideo.setTag(idVideo);
                layoutVideo.addView(layoutItemVideo);
            }
        } else {
            tv_video.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a JSON array of FileVO. Malformed JSON is caught and gives the empty list created
     * above, while null or empty input gives Gson's null result.
     */
    private ArrayList<FileVO> getFiles(String fileParam) {
        ArrayList<FileVO> files = new ArrayList<>();
        try {
            Type type = new TypeToken<ArrayList<FileVO>>() {
            }.getType();
            files = new Gson().fromJson(fileParam, type);

        } catch (Exception ex) {
        }

        return files;
    }


    private ArrayList<VideoVO> getVideos(String strVideos) {
        ArrayList<VideoVO> videos = new ArrayList<>();
        if (null != strVideos) {
            String[] arrVideo = strVideos.split(NEW_LINE);
            if (arrVideo != null && arrVideo.length > 0) {
                String[] arrProperty = null;
                for (int i = 0; i < arrVideo.length; i++) {
                    arrProperty = arrVideo[i].split(CROS);
                    if (arrProperty != null && arrProperty.length == NB_PROPERTIES_VIDEO) {
                        VideoVO vo = new VideoVO();
                        vo.setId(arrProperty[0]);
                        vo.setDescription(arrProperty[1]);
                        vo.setUrl(arrProperty[2]);
                        videos.add(vo);
                    }
                }
            }
        }

        return videos;
    }

    private void openPhotoFullScreen(String strPhotos) {
        // Checks the parsed list, not the string, so an unparseable or empty photo array shows the
        // no-photo toast.
        if (photos != null && photos.size() > 0) {
            Intent mIntent = new Intent(getActivity(), PhotoActivity.class);
            mIntent.putExtra(FoodConstant.COLUMN_PHOTOS, strPhotos);

            startActivity(mIntent);
        } else {
            MyToast.mToast(getActivity(), getString(R.string.msg__no_photo), Toast.LENGTH_SHORT);
        }
    }


    private void setFavoriteView(boolean isFavorite) {
        int resource = isFavorite ? R.drawable.ic_fill_heart : R.drawable.ic_unfill_heart;
        img_add_favorite.setImageResource(resource);
    }

    private void addToFavorite(boolean isFavorite, FoodVO food) {
        // Changes the FoodVO passed in, which is the same object the activity's list holds, so the
        // new flag also shows up when the adapter builds a fragment for this food again.
        food.setIs_favorite(isFavorite ? 1 : 0);
        int resId = isFavorite ? R.string.msg_addFavorite_food : R.string.msg_removeFavorite_food;
        MyToast.mToast(getActivity(), getString(resId), Toast.LENGTH_SHORT);

        // Persists the whole updated FoodVO through foodDAO inside DatabaseManager.executeQuery.
        DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
            @Override
            public void run(SQLiteDatabase database) {
                foodDAO.updateFood(database, food);
            }
        });
    }

}
