package com.quaralio.food_recipe.imageLoader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.food_recipe.R;

/**
 * Shows images through Universal Image Loader, which MyApplication sets up.
 */
public class ImageLoaderHelper {

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Banners and photos: the placeholder shows while loading and when loading fails.
     */
    public static DisplayImageOptions getOptionDefault() {
        return withPlaceholder(R.drawable.ic_placeholder);
    }

    public static DisplayImageOptions getOptionDefaultCategory() {
        return withPlaceholder(R.drawable.ic_placeholder_category);
    }

    /**
     * No placeholder: the view stays empty until the image comes.
     */
    public static DisplayImageOptions getOptionNoDefault() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    private static DisplayImageOptions withPlaceholder(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
