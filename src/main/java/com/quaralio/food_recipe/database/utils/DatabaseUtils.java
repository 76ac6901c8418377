/*
 * Static wrappers that unpack DatabaseParams objects into SQLiteDatabase calls, plus a builder for
 * lists of bind placeholders. A background task also hands a QueryExecutor to DatabaseManager and
 * runs a batch of SQL statements inside one transaction.
 */
package com.quaralio.food_recipe.database.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

final public class DatabaseUtils {
    private DatabaseUtils() {
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor select(SQLiteDatabase db, DatabaseParams.Select params) {
        return db.query(params.distinct, params.table, params.columns, params.selection, params.selectionArgs, params.groupBy, params.having, params.orderBy,
                params.limit);
    }

    public static int delete(SQLiteDatabase db, DatabaseParams.Delete params) {
        return db.delete(params.table, params.whereClause, params.whereArgs);
    }

    public static long insert(SQLiteDatabase db, DatabaseParams.Insert params) {
        return db.insert(params.table, params.nullColumnHack, params.values);
    }

    public static int update(SQLiteDatabase db, DatabaseParams.Update params) {
        return db.update(params.table, params.values, params.whereClause, params.whereArgs);
    }

    /**
     * Builds len comma-separated question marks. For example, len 3 gives "?,?,?", whose 5
     * characters equal the capacity len * 2 - 1, and any len below 1 throws.
     */
    public static String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Only params[0] is read, so the statements must come as a single array argument to execute.
     */
    public static class ExecQueriesTask extends AsyncTask<String[], Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String[]... params) {
            DatabaseManager.getInstance().executeQuery(new QueryExecutor() {

                @Override
                public void run(SQLiteDatabase db) {
                    db.beginTransaction();
                    try {
                        for (String query : params[0]) {
                            // A statement that throws SQLiteException is logged and skipped, yet
                            // the transaction is still marked successful, so the other statements
                            // are committed. The task returns true either way.
                            try {
                                db.execSQL(query);
                            } catch (SQLiteException e) {
                                e.printStackTrace();
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            });
            return true;
        }
    }

}
