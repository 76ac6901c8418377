/*
 * Callback that receives the SQLiteDatabase to work on, as ExecQueriesTask does.
 */
package com.quaralio.food_recipe.database.utils;

import android.database.sqlite.SQLiteDatabase;

public interface QueryExecutor {
    void run(SQLiteDatabase db);
}
