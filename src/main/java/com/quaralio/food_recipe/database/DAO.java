/*
 * Package-private contract for id-keyed create, read, update and delete operations, which BaseDAO
 * implements; every call takes an open database from the caller.
 */
package com.quaralio.food_recipe.database;

import android.database.sqlite.SQLiteDatabase;

interface DAO<E> {
    E select(SQLiteDatabase db, String id);
    long insert(SQLiteDatabase db,E obj);
    int update(SQLiteDatabase db,String id,E obj);
    int delete(SQLiteDatabase db,String id);
    void deleteAll(SQLiteDatabase db);
}
