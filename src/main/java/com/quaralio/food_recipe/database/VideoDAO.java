/*
 * Maps rows of the videos table to VideoVO objects and back, taking parameter objects from the
 * BaseDAO helpers and handing them to DatabaseUtils for the SQLite call. Each method uses an
 * already opened SQLiteDatabase passed in by its caller.
 */
package com.quaralio.food_recipe.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.food_recipe.database.utils.DatabaseParams;
import com.quaralio.food_recipe.database.utils.DatabaseUtils;
import com.quaralio.food_recipe.model.VideoConstant;
import com.quaralio.food_recipe.model.VideoVO;

import java.util.ArrayList;

public class VideoDAO extends BaseDAO<VideoVO> {

    public VideoDAO() {
        super(VideoConstant.TABLE_VIDEO, VideoVO.class);
    }

    @Override
    protected VideoVO cursorToObject(Cursor cursor) {
        return new VideoVO(cursor);
    }

    @Override
    protected ContentValues getContentValues(VideoVO data) {
        return new VideoVO().getContentValues(data);
    }

    /**
     * With isFavorite true, only rows whose is_favorite is 1 come back, newest pub_date first.
     * With false, no filter or order is set, so every row comes back in the table's own order.
     */
    public ArrayList<VideoVO> selectVideo(SQLiteDatabase db, boolean isFavorite) {
        DatabaseParams.Select select = newInstanceSelectParams();
        if (isFavorite) {
            select.selection = VideoConstant.COLUMN_IS_FAVORITE + "=?";
            select.selectionArgs = new String[]{isFavorite ? "1" : "0"};
            select.orderBy = VideoConstant.COLUMN_PUB_DATE + " DESC";
        }
        return select(db, select);
    }

    /**
     * Rows are matched by url, not by id, and the returned count is 0 when no stored url equals
     * data's.
     */
    public int updateVideo(SQLiteDatabase db, VideoVO data) {
        DatabaseParams.Update update = newInstanceUpdateParams(data);
        update.whereClause = VideoConstant.COLUMN_URL + " = ?";
        update.whereArgs = new String[]{data.getUrl()};
        return DatabaseUtils.update(db, update);
    }

    public long insertVideo(SQLiteDatabase db, VideoVO data) {
        DatabaseParams.Insert insertParams = newInstanceInsertParams(data);
        return DatabaseUtils.insert(db, insertParams);
    }

    /**
     * Rows are matched by id here, and string concatenation turns a null id into the text null.
     */
    public int deleteVideo(SQLiteDatabase db, VideoVO data) {
        DatabaseParams.Delete deleteParams = newInstanceDeleteParams();
        deleteParams.whereClause = VideoConstant.COLUMN_ID + " = ?";
        deleteParams.whereArgs = new String[]{data.getId() + ""};
        return DatabaseUtils.delete(db, deleteParams);
    }
}
