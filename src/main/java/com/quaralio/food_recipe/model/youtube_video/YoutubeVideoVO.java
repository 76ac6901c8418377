package com.quaralio.food_recipe.model.youtube_video;

/**
 * A playlist item's snippet: its title, the title made ready to show, and its video id.
 */
public class YoutubeVideoVO {
    private String title;
    private String mTitle;
    private ResourceIdVO resourceId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public ResourceIdVO getResourceId() {
        return resourceId;
    }
}
