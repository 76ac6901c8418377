/*
 * Key strings shared by the app. Each value equals its field name except LIMIT, whose value is
 * lowercase; the fields are static but not final.
 */
package com.quaralio.food_recipe.constants;

public class ConstantKey {
    public static String FOOD_ID = "FOOD_ID";
    public static String CATEGORY_ID = "CATEGORY_ID";
    public static String TYPE_ID = "TYPE_ID";
    public static String PHOTO_ID = "PHOTO_ID";
    public static String VIDEO_ID = "VIDEO_ID";
    public static String IS_FAVORITE = "IS_FAVORITE";
    public static String COUNT_NB_OPEN = "COUNT_NB_OPEN";
    public static String CURRENT_INDEX = "CURRENT_INDEX";
    public static String VERSION_CODE = "VERSION_CODE";
    public static String LIMIT = "limit";
}
