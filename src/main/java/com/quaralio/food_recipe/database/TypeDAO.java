/*
 * Reads type rows as TypeVO objects, each built from the cursor, and lists them by their ordered
 * column.
 */
package com.quaralio.food_recipe.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.food_recipe.database.utils.DatabaseParams;
import com.quaralio.food_recipe.model.TypeConstant;
import com.quaralio.food_recipe.model.TypeVO;

import java.util.ArrayList;

public class TypeDAO extends BaseDAO<TypeVO> {
    public TypeDAO() {
        super(TypeConstant.TABLE_TYPE, TypeVO.class);
    }

    @Override
    protected TypeVO cursorToObject(Cursor cursor) {
        return new TypeVO(cursor);
    }

    @Override
    protected ContentValues getContentValues(TypeVO obj) {
        return null;
    }

    public ArrayList<TypeVO> selectTypes(SQLiteDatabase db){
        DatabaseParams.Select option =
                newInstanceSelectParams();
        // No direction is given, so SQLite sorts ascending.
        option.orderBy = TypeConstant.COLUMN_ORDERED;
        return select(db,option);
    }

}
