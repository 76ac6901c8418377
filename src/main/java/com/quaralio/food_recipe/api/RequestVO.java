package com.quaralio.food_recipe.api;

import android.database.Cursor;

/**
 * Row of the last-update table: the date of the newest change taken from the server.
 */
public class RequestVO {
    private int id;
    private String lastUpdatedDate;

    /**
     * Reads the current row, so the caller must position the cursor first; a null or empty cursor
     * leaves defaults.
     */
    public RequestVO(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }
        try {
            this.id = cursor.getInt(cursor.getColumnIndex(RequestConstant.COLUMN_ID));
            this.lastUpdatedDate = cursor.getString(cursor.getColumnIndex(RequestConstant.COLUMN_LAST_UPDATED_DATE));
        } catch (Exception e) {
        }
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }
}
