/*
 * Carries one videos row between a cursor and ContentValues. The cursor constructor fills it for
 * VideoDAO reads, and getContentValues turns it back into column values for inserts and updates.
 */
package com.quaralio.food_recipe.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.quaralio.food_recipe.widgetview.KhUniRender;

public class VideoVO {
    private String id;
    private String videos;
    /**
     * The favorite filter in selectVideo matches only the value 1.
     */
    private int is_favorite;
    private String pub_date;
    private String description;
    private String url;

    public VideoVO() {

    }

    /**
     * Uses only the argument and never this instance, so VideoDAO calls it on a fresh empty
     * object. All six columns are put, id included, so an update also rewrites id with data's
     * value.
     */
    public ContentValues getContentValues(VideoVO data) {
        ContentValues cv = new ContentValues();
        cv.put(VideoConstant.COLUMN_ID, data.getId());
        cv.put(VideoConstant.COLUMN_VIDEOS, data.getVideos());
        cv.put(VideoConstant.COLUMN_IS_FAVORITE, data.getIs_favorite());
        cv.put(VideoConstant.COLUMN_DESCRIPTION, data.getDescription());
        cv.put(VideoConstant.COLUMN_URL, data.getUrl());
        cv.put(VideoConstant.COLUMN_PUB_DATE, data.getPub_date());
        return cv;
    }

    /**
     * Reads the row the cursor points at. A null or empty cursor leaves every field null or 0, and
     * an exception keeps only the fields read before it.
     */
    public VideoVO(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }
        try {
            this.id = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_ID));
            this.description = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_DESCRIPTION));
            // The description is replaced by its KhUniRender.getUnicodeReplace form, so writing
            // this object back stores the converted text rather than what the row held.
            this.description = KhUniRender.getUnicodeReplace(this.description);
            this.is_favorite = cursor.getInt(cursor.getColumnIndex(VideoConstant.COLUMN_IS_FAVORITE));
            this.videos = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_VIDEOS));
            this.url = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_URL));
            this.pub_date = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_PUB_DATE));
        } catch (Exception e) {
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPub_date() {
        return pub_date;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }
}
