/*
 * Table and column names of the types table, which TypeVO uses for cursor lookups.
 */
package com.quaralio.food_recipe.model;

public class TypeConstant {
    public static String TABLE_TYPE = "tb_types";

    public static String  COLUMN_ID        = "id";
    public static String  COLUMN_TITLE     = "title";
    public static String  COLUMN_ORDERED   = "ordered";
}
