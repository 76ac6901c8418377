/*
 * Reads and updates FoodVO rows. selectFood turns a set of filters into one WHERE clause, sort
 * order and limit, and BaseDAO then runs the query. English mode adds a name LIKE "%--EN--%"
 * condition to every branch except favourites.
 */
package com.quaralio.food_recipe.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.food_recipe.database.utils.DatabaseParams;
import com.quaralio.food_recipe.database.utils.DatabaseUtils;
import com.quaralio.food_recipe.model.FoodConstant;
import com.quaralio.food_recipe.model.FoodVO;

import java.util.ArrayList;

public class FoodDAO extends BaseDAO<FoodVO> {
    public FoodDAO() {
        super(FoodConstant.TABLE_FOOD, FoodVO.class);
    }

    /**
     * Negative sentinels passed as typeId: instead of matching the type column, they switch to the
     * is-new filter or to random order.
     */
    public static int ID_TYPE_NEW = -1;
    public static int ID_TYPE_RANDOM = -2;

    @Override
    protected FoodVO cursorToObject(Cursor cursor) {
        return new FoodVO(cursor);
    }

    @Override
    protected ContentValues getContentValues(FoodVO obj) {
        // Mapping is delegated to a throwaway FoodVO's own getContentValues.
        return new FoodVO().getContentValues(obj);
    }

    /**
     * Filter precedence: favourites first, then keywords, then category; categoryId 0 means any
     * category. typeId also picks the sort order, and limit applies only when isUnlimited is false.
     * The result is null when nothing matches.
     */
    public ArrayList<FoodVO> selectFood(SQLiteDatabase db, String keywords,
                                        int categoryId, int typeId, boolean isFavorite, boolean isNew, boolean isUnlimited, int limit,
                                        boolean isEnglish) {
        DatabaseParams.Select option = newInstanceSelectParams();
        // Only true reaches this branch, so the argument is always "1". Keywords, category, type
        // and language are ignored here, although typeId still sets the order.
        if (isFavorite) {
            option.selection = FoodConstant.COLUMN_IS_FAVORITE + "=?";
            option.selectionArgs = new String[]{isFavorite ? "1" : "0"};
        } else {
            // Keywords are wrapped in % for a substring match, so % or _ typed by the user act as
            // LIKE wildcards. For example, "soup" in English mode binds {"%soup%", "%--EN--%"}.
            // Category and type do not filter here.
            if (keywords != null) {
                if (isEnglish) {
                    option.selection = FoodConstant.COLUMN_NAME + " LIKE ? AND " + FoodConstant.COLUMN_NAME + " LIKE ? ";
                    option.selectionArgs = new String[]{"%" + keywords + "%", "%--EN--%"};
                } else {
                    option.selection = FoodConstant.COLUMN_NAME + " LIKE ? ";
                    option.selectionArgs = new String[]{"%" + keywords + "%"};
                }
            } else if (categoryId != 0) {
                if (isEnglish) {
                    if (typeId == ID_TYPE_NEW) {
                        option.selection = FoodConstant.COLUMN_CATEGORY_ID + "=? AND " + FoodConstant.COLUMN_IS_NEW + "=? AND " + FoodConstant.COLUMN_NAME + " LIKE ?";
                        option.selectionArgs = new String[]{"" + categoryId, isNew ? "1" : "0", "%--EN--%"};
                    } else if (typeId == ID_TYPE_RANDOM) {
                        option.selection = FoodConstant.COLUMN_CATEGORY_ID + "=?  AND " + FoodConstant.COLUMN_NAME + " LIKE ?";
                        option.selectionArgs = new String[]{"" + categoryId, "%--EN--%"};
                    } else {
                        option.selection = FoodConstant.COLUMN_CATEGORY_ID + "=? AND " + FoodConstant.COLUMN_TYPE_ID + "=? AND " + FoodConstant.COLUMN_NAME + " LIKE ?";
                        option.selectionArgs = new String[]{"" + categoryId, "" + typeId, "%--EN--%"};
                    }
                } else {
                    if (typeId == ID_TYPE_NEW) {
                        option.selection = FoodConstant.COLUMN_CATEGORY_ID + "=? AND " + FoodConstant.COLUMN_IS_NEW + "=?";
                        option.selectionArgs = new String[]{"" + categoryId, isNew ? "1" : "0"};
                    } else if (typeId == ID_TYPE_RANDOM) {
                        option.selection = FoodConstant.COLUMN_CATEGORY_ID + "=? ";
                        option.selectionArgs = new String[]{"" + categoryId};
                    } else {
                        option.selection = FoodConstant.COLUMN_CATEGORY_ID + "=? AND " + FoodConstant.COLUMN_TYPE_ID + "=?";
                        option.selectionArgs = new String[]{"" + categoryId, "" + typeId};
                    }
                }
            } else {
                if (isEnglish) {
                    if (typeId == ID_TYPE_NEW) {
                        option.selection = FoodConstant.COLUMN_IS_NEW + "=? AND " + FoodConstant.COLUMN_NAME + " LIKE ?";
                        option.selectionArgs = new String[]{isNew ? "1" : "0", "%--EN--%"};
                    } else if (typeId == ID_TYPE_RANDOM) {
                        option.selection = FoodConstant.COLUMN_NAME + " LIKE ?";
                        option.selectionArgs = new String[]{"%--EN--%"};
                    } else {
                        option.selection = FoodConstant.COLUMN_TYPE_ID + "=? AND " + FoodConstant.COLUMN_NAME + " LIKE ?";
                        option.selectionArgs = new String[]{"" + typeId, "%--EN--%"};
                    }
                } else {
                    if (typeId == ID_TYPE_NEW) {
                        option.selection = FoodConstant.COLUMN_IS_NEW + "=?";
                        option.selectionArgs = new String[]{isNew ? "1" : "0"};
                    } else if (typeId == ID_TYPE_RANDOM) {
                    } else {
                        option.selection = FoodConstant.COLUMN_TYPE_ID + "=?";
                        option.selectionArgs = new String[]{"" + typeId};
                    }
                }
            }
        }
        // RANDOM() reshuffles on every query; every other typeId lists the most recently published
        // rows first.
        if (typeId == ID_TYPE_RANDOM) {
            option.orderBy = " RANDOM() ";
        } else {
            option.orderBy = FoodConstant.COLUMN_PUBLISHED + " DESC";
        }

        // The limit is passed as text, e.g. 20 becomes "20"; when isUnlimited is true no limit is
        // set.
        if (!isUnlimited) {
            option.limit = "" + limit;
        }
        return select(db, option);
    }

    /**
     * Matches on FoodConstant's id column using the VO's own id rather than a separate argument;
     * returns the count of updated rows.
     */
    public int updateFood(SQLiteDatabase db, FoodVO foodVO) {
        DatabaseParams.Update option = newInstanceUpdateParams(foodVO);
        option.whereClause = FoodConstant.COLUMN_ID + " = ?";
        option.whereArgs = new String[]{"" + foodVO.getId()};
        return DatabaseUtils.update(db, option);
    }

}
