/*
 * Name of the foods table and its columns, kept as shared static strings so queries and cursor
 * lookups spell them the same way.
 */
package com.quaralio.food_recipe.model;

public class FoodConstant {
    public static String TABLE_FOOD = "tb_foods";
    public static String COLUMN_ID = "id";
    public static String COLUMN_NAME = "name";
    public static String COLUMN_CONTENT = "content";
    public static String COLUMN_INGREDIENT = "ingredient";
    public static String COLUMN_DIRECTION = "direction";
    public static String COLUMN_CATEGORY_ID = "category_id";
    public static String COLUMN_PHOTOS = "photos";
    public static String COLUMN_VIDEOS = "videos";
    public static String COLUMN_IS_NEW = "is_new";
    public static String COLUMN_IS_FAVORITE = "is_favorite";
    public static String COLUMN_TYPE_ID = "type_id";
    public static String COLUMN_DESCRIPTION = "description";
    public static String COLUMN_PUBLISHED = "published";
    public static String COLUMN_BANNER = "banner";
}
