/*
 * Names the table and columns of stored update records; RequestDAO queries the table named here.
 */
package com.quaralio.food_recipe.api;

public class RequestConstant {
    public static String TABLE_LAST_UPDATE = "tb_last_update";
    public static String COLUMN_LAST_UPDATED_DATE = "last_update";
    public static String COLUMN_ID = "id";
}
