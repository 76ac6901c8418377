package com.quaralio.food_recipe.ui.video;

import android.content.Context;

import com.quaralio.food_recipe.model.VideoVO;

/**
 * What a video row's menu asks of its list.
 */
public interface onFavoriteListener {
    void onAddToFavorite(Context context, VideoVO videoVO);

    void onRemoveFromFavorite(Context context, VideoVO videoVO);
}
