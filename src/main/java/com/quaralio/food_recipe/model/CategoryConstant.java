/*
 * Table and column names of the categories table, which CategoryVO looks up when reading cursor
 * rows.
 */
package com.quaralio.food_recipe.model;

public class CategoryConstant {
    public static String TABLE_CATEGORY = "tb_categories";

    public static String  COLUMN_ID        = "id";
    public static String  COLUMN_TITLE     = "title";
    public static String  COLUMN_ICON      = "icon";
    public static String  COLUMN_ORDERED   = "ordered";
}
