/*
 * Plain holder for one YoutubeVideoVO value, read and written through its getter and setter.
 */
package com.quaralio.food_recipe.model.youtube_video;

public class ItemVO {

    private YoutubeVideoVO snippet;

    public YoutubeVideoVO getSnippet() {
        return snippet;
    }

    public void setSnippet(YoutubeVideoVO snippet) {
        this.snippet = snippet;
    }
}
