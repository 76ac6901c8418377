package com.quaralio.food_recipe.database.utils;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one open database of the app. Every query goes through executeQuery, which lets one
 * thread at a time use the database, so the main thread and the AsyncTasks can share it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private final SQLiteOpenHelper mHelper;

    private DatabaseManager(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager is not initialized");
        }
        return instance;
    }

    public void executeQuery(QueryExecutor executor) {
        synchronized (this) {
            executor.run(mHelper.getWritableDatabase());
        }
    }
}
