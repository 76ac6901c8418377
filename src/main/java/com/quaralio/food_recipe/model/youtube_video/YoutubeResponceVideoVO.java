package com.quaralio.food_recipe.model.youtube_video;

import java.util.ArrayList;

/**
 * One page of a playlist: its items, and the token of the next page, null on the last one.
 */
public class YoutubeResponceVideoVO {
    private ArrayList<ItemVO> items;
    private String nextPageToken;

    public ArrayList<ItemVO> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
