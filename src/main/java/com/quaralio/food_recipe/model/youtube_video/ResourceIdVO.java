/*
 * Holds a video ID and builds a thumbnail link and a watch link from it. Both links come from the
 * video ID alone, each time the getter is called, so they change as soon as the ID does.
 */
package com.quaralio.food_recipe.model.youtube_video;

import com.quaralio.food_recipe.api.APIConstant;

public class ResourceIdVO {

    private String videoId = "";

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    // http://i.ytimg.com/vi/<video_id>/0.jpg
    private String thumbnail="";
    public String getThumbnail() {
        return "http://i.ytimg.com/vi/##thumbnail##/0.jpg".replace("##thumbnail##", getVideoId());
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private String url="";


    public String getUrl() {
        // The ID is appended straight after APIConstant.BASE_YOUTUBE_URL.
        return APIConstant.BASE_YOUTUBE_URL + getVideoId();
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
