/*
 * Reads the stored update records as RequestVO objects and extracts the last update date from
 * them.
 */
package com.quaralio.food_recipe.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.food_recipe.api.RequestConstant;
import com.quaralio.food_recipe.api.RequestVO;
import com.quaralio.food_recipe.database.utils.DatabaseParams;

import java.util.ArrayList;

public class RequestDAO extends BaseDAO<RequestVO> {
    public RequestDAO() {
        super(RequestConstant.TABLE_LAST_UPDATE, RequestVO.class);
    }

    @Override
    protected RequestVO cursorToObject(Cursor cursor) {
        return new RequestVO(cursor);
    }

    @Override
    protected ContentValues getContentValues(RequestVO obj) {
        return null;
    }

    /**
     * Reads every row without an ORDER BY and returns the date from the last row returned; the
     * result is null when the table is empty.
     */
    public String selectLastUpdate(SQLiteDatabase db){
        DatabaseParams.Select option =
                newInstanceSelectParams();
        ArrayList<RequestVO> requestVOList = select(db,option);
        if (requestVOList != null && requestVOList.size() > 0){
            return requestVOList.get(requestVOList.size() - 1).getLastUpdatedDate();
        }
        return null;
    }

    /**
     * Returns all rows in the order SQLite returns them, or null when there are none.
     */
    public ArrayList<RequestVO> selectRequests(SQLiteDatabase db){
        DatabaseParams.Select option =
                newInstanceSelectParams();
        return select(db,option);
    }

}
