/*
 * Ships the database as an app asset. On construction the helper compares the version stored
 * through SessionStore with DATABASE_VERSION. When they differ, SQLiteOpenHelper creates the file,
 * the asset of the same name overwrites it, and the new version is recorded. The schema arrives
 * with the copied file, so onCreate and onUpgrade do nothing.
 */
package com.quaralio.food_recipe.database.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralio.food_recipe.tools.SessionStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqlOpenHelper extends SQLiteOpenHelper {
    private String dbName;
    private String dbPath;
    private Context context;
    public SQLiteDatabase db;

    /**
     * An IOException from the copy is rethrown as an Error, so the constructor does not return
     * normally when the copy fails.
     */
    public SqlOpenHelper(Context context, String name) {
        super(context, name, null, DBConstants.DATABASE_VERSION);
        this.context = context;
        this.dbName = name;
        this.dbPath = context.getDatabasePath(dbName).getPath();
        try {
            createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * True means the stored version differs, for example a stored 1 against DATABASE_VERSION 2, so
     * a fresh copy is needed.
     */
    private boolean checkVersionDatabase(int dbVersion) {
        return SessionStore.getInt(DBConstants.DATABASE_VERSION_KEY, context) != dbVersion;
    }

    /**
     * The asset is named after the database, and the target path comes from the opened database,
     * which is closed before the overwrite. Bytes move 1024 at a time until read returns 0 or -1.
     */
    private void copyDataBase(String outFileName) throws IOException {
        InputStream myInput = context.getAssets().open(getDatabaseName());
        SQLiteDatabase dbTemp = this.getReadableDatabase();
        String path = dbTemp.getPath();
        dbTemp.close();
        OutputStream myOutput = new FileOutputStream(path);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    private void createDataBase() throws IOException {
        // The version is recorded only after the copy, so a copy that throws is tried again at the
        // next launch.
        if (checkVersionDatabase(DBConstants.DATABASE_VERSION)) {
            SessionStore.clear(context);
            this.getReadableDatabase(); // Create Empty Database
            copyDataBase(dbPath);       // Replace Database
            SessionStore.setInt(DBConstants.DATABASE_VERSION_KEY, DBConstants.DATABASE_VERSION, context);
        }
    }
}
