/*
 * Generic SQLite data access. A subclass supplies the table name, the element class, the
 * conversion from a cursor row to an object and the conversion from an object to ContentValues.
 * The base class fills in the table on every DatabaseParams it builds, hands the work to
 * DatabaseUtils, turns cursors into arrays or lists and closes them. Queries that find no rows
 * return null rather than an empty array or list.
 */
package com.quaralio.food_recipe.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.food_recipe.database.utils.DatabaseParams;
import com.quaralio.food_recipe.database.utils.DatabaseUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;

public abstract class BaseDAO<E> implements DAO<E>{


    /**
     * Needed for Array.newInstance, because a generic E[] cannot be created directly once the type
     * is erased.
     */
    private final Class<E> mClass;
    protected final String mTableName;
    /**
     * The key column of every table, which select, update and delete by id match on.
     */
    private static final String COLUMN_ID = "id";


    public BaseDAO(String tableName, Class<E> classE) {
        this.mTableName = tableName;
        this.mClass = classE;
    }

    protected DatabaseParams.Select newInstanceSelectParams(){
        DatabaseParams.Select select = new DatabaseParams.Select();
        select.table = mTableName;
        return select;
    }

    protected DatabaseParams.Insert newInstanceInsertParams(E obj){
        DatabaseParams.Insert option = new DatabaseParams.Insert();
        option.table = mTableName;
        option.values = getContentValues(obj);
        return option;
    }

    protected DatabaseParams.Update newInstanceUpdateParams(E obj){
        DatabaseParams.Update option = new DatabaseParams.Update();
        option.table = mTableName;
        option.values = getContentValues(obj);
        return option;
    }

    protected DatabaseParams.Delete newInstanceDeleteParams(){
        DatabaseParams.Delete option = new DatabaseParams.Delete();
        option.table = mTableName;
        return option;
    }

    protected abstract E cursorToObject(Cursor cursor);

    protected abstract ContentValues getContentValues(E obj);

    /**
     * Returns null for a null or empty cursor. Otherwise it fills an array sized to the row count,
     * starting from the first row; the caller still owns the cursor and must close it.
     */
    public E[] cursorToArrayObject(Cursor cursor){
        if (cursor == null || cursor.getCount() == 0){
            return null;
        }else{
            E[] objArray = (E[]) Array.newInstance(mClass,cursor.getCount());

            if (cursor.moveToFirst()){
                int i = 0;
                do {
                    objArray[i] = cursorToObject(cursor);
                    i++;
                }while (cursor.moveToNext());
            }
            return objArray;
        }
    }
    public static void closeCursor(Cursor cursor){
        if (cursor != null){
            cursor.close();
        }
    }

    /**
     * Binds the id as an argument rather than splicing it into SQL. It returns the first matching
     * row, or null when there is none, and always closes the cursor.
     */
    public E select(SQLiteDatabase db,String id){
        DatabaseParams.Select option = newInstanceSelectParams();
        option.selection = COLUMN_ID + "=?";
        option.selectionArgs = new String[]{id};
        Cursor cursor = DatabaseUtils.select(db,option);
        E obj = null;
        if (cursor.moveToFirst()){
            obj = cursorToObject(cursor);
        }
        closeCursor(cursor);
        return obj;
    }
    /**
     * Runs the caller's raw SQL with args bound to its ? placeholders; returns null when no row
     * comes back.
     */
    public E[] select(SQLiteDatabase db,String sql,String[] args){
        Cursor cursor = db.rawQuery(sql,args);
        E[] objArray = cursorToArrayObject(cursor);
        closeCursor(cursor);
        return objArray;
    }
    public long insert(SQLiteDatabase db,E obj){
        return DatabaseUtils.insert(db,newInstanceInsertParams(obj));
    }

    public int update(SQLiteDatabase db,String id,E obj){
        DatabaseParams.Update option = newInstanceUpdateParams(obj);
        option.whereClause = COLUMN_ID + "=?";
        option.whereArgs = new String[]{id};
        return DatabaseUtils.update(db,option);
    }
    public int delete(SQLiteDatabase db,String id){
        DatabaseParams.Delete option = newInstanceDeleteParams();
        option.whereClause = COLUMN_ID + "=?";
        option.whereArgs = new String[]{id};
        return DatabaseUtils.delete(db,option);
    }
    /**
     * Leaves the where clause unset, so every row in the table is removed.
     */
    public void deleteAll(SQLiteDatabase db){
        DatabaseUtils.delete(db,newInstanceDeleteParams());
    }
    /**
     * A null option reads the whole table with no ordering; the result is null when no row
     * matches.
     */
    public ArrayList<E> select(SQLiteDatabase db,DatabaseParams.Select option){
        Cursor cursor = DatabaseUtils.select(db,
                option == null ? newInstanceSelectParams() : option);
        ArrayList<E> list = cursorToArrayListObject(cursor);
        closeCursor(cursor);
        return list;
    }

    /**
     * Same walk as cursorToArrayObject but builds a list; null on a null or empty cursor.
     */
    public ArrayList<E> cursorToArrayListObject(Cursor cursor){
        if (cursor == null || cursor.getCount() == 0){
            return null;
        }else{
            ArrayList<E> list = new ArrayList<>();
            if (cursor.moveToFirst()){
                do {
                    list.add(cursorToObject(cursor));
                }while (cursor.moveToNext());
            }
            return list;
        }
    }


}
