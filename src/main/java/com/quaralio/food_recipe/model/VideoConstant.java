/*
 * Table and column names for videos. VideoDAO filters on is_favorite, sorts by pub_date, updates
 * by url and deletes by id.
 */
package com.quaralio.food_recipe.model;

public class VideoConstant {
    public static String TABLE_VIDEO = "tb_videos";

    public static String COLUMN_ID = "id";
    public static String COLUMN_VIDEOS = "video";
    public static String COLUMN_IS_FAVORITE = "is_favorite";
    public static String COLUMN_PUB_DATE = "pub_date";
    public static String COLUMN_DESCRIPTION = "description";
    public static String COLUMN_URL = "url";

}
