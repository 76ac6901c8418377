/*
 * Reads category rows as CategoryVO objects, each built from the cursor, and lists them sorted
 * ascending by the ordered column.
 */
package com.quaralio.food_recipe.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.food_recipe.database.utils.DatabaseParams;
import com.quaralio.food_recipe.model.CategoryConstant;
import com.quaralio.food_recipe.model.CategoryVO;

import java.util.ArrayList;

public class CategoryDAO extends BaseDAO<CategoryVO> {
    public CategoryDAO() {
        super(CategoryConstant.TABLE_CATEGORY, CategoryVO.class);
    }

    @Override
    protected CategoryVO cursorToObject(Cursor cursor) {
        return new CategoryVO(cursor);
    }

    @Override
    protected ContentValues getContentValues(CategoryVO obj) {
        return null;
    }

    /**
     * Returns the whole table sorted ascending; the result is null when the table is empty.
     */
    public ArrayList<CategoryVO> selectCategorys(SQLiteDatabase db){
        DatabaseParams.Select option = newInstanceSelectParams();
        option.orderBy = CategoryConstant.COLUMN_ORDERED + " ASC";
        return select(db,option);
    }


}
