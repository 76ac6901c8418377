/*
 * Plain holders whose public fields match, one for one, the arguments of SQLiteDatabase query,
 * insert, update and delete. DatabaseUtils passes them through unchanged, so a field left unset
 * reaches SQLite as null, or as false for distinct.
 */
package com.quaralio.food_recipe.database.utils;

import android.content.ContentValues;

public class DatabaseParams {

    public static class Select {
        public boolean distinct;
        public String  table;
        public String[]  columns;
        public String  selection;
        public String[]  selectionArgs;
        public String  groupBy;
        public String  having;
        public String  orderBy;
        public String  limit;
    }

    public static class Insert {
        public String table;
        public String nullColumnHack;
        public ContentValues values;
    }

    public static class Update {
        public String        table;
        public ContentValues values;
        public String        whereClause;
        public String[]        whereArgs;
    }

    public static class Delete {
        public String   table;
        public String   whereClause;
        public String[] whereArgs;
    }
}
