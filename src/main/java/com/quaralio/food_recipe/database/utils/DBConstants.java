/*
 * DATABASE_VERSION is compared with the value stored under DATABASE_VERSION_KEY, and changing it
 * makes SqlOpenHelper recopy the bundled database.
 */
package com.quaralio.food_recipe.database.utils;

public class DBConstants {

    public static final String   DB_NAME          = "food_recipe.db";
    public static final int      DATABASE_VERSION = 2;

    public static final String DATABASE_VERSION_KEY = "database_version";

}
