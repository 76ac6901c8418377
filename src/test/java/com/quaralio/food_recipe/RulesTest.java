/*
 * Checks FoodDAO queries, the bookkeeping of the database copy and the Khmer vowel joining against
 * the database bundled with the app, with no screen launched. Each query runs inside
 * DatabaseManager.executeQuery. select keeps only the ids FoodDAO.selectFood returns, in its
 * order, so the expected lists fix both the filter and the sort. Expected ids and counts come from
 * the bundled rows, so changing those rows changes these tests.
 */
package com.quaralio.food_recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.quaralio.food_recipe.database.FoodDAO;
import com.quaralio.food_recipe.database.utils.DBConstants;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.SqlOpenHelper;
import com.quaralio.food_recipe.model.FoodVO;
import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.widgetview.KhUniRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the screens rest on, against the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Passes every argument straight to selectFood; a null result becomes an empty list, so null
     * and no matches read the same here.
     */
    private static List<Integer> select(String keywords, int categoryId, int typeId, boolean isFavorite,
                                        boolean isNew, boolean isUnLimite, int limit, boolean isEnglish) {
        List<Integer> ids = new ArrayList<>();
        // The ids list is filled inside the callback and returned afterwards, so this relies on
        // executeQuery having run it by then.
        DatabaseManager.getInstance().executeQuery(db -> {
            ArrayList<FoodVO> foods = new FoodDAO().selectFood(db, keywords, categoryId, typeId, isFavorite,
                    isNew, isUnLimite, limit, isEnglish);
            if (foods != null) {
                for (FoodVO food : foods) {
                    ids.add(food.getId());
                }
            }
        });
        return ids;
    }

    @Test
    public void selectFoodFiltersByItsBranches() {
        // Rows 5 and 9 become favourites first, so the favourite branch has something to return;
        // the change lasts for the rest of this test.
        DatabaseManager.getInstance().executeQuery(db -> db.execSQL("UPDATE tb_foods SET is_favorite = 1 WHERE id IN (5, 9)"));
        // Favourites come first and ignore the other filters.
        assertEquals(List.of(9, 5), select("Dish", 2, 1, true, false, false, 30, true));
        // Keywords: English needs the English part, Khmer takes every name.
        assertEquals(List.of(19, 17, 16, 15, 14, 13, 12, 11, 10, 1), select("Dish 1", 0, 0, false, false, false, 30, true));
        // With isEnglish false the Khmer word matches five rows; the next line flips only that
        // flag and gets none.
        assertEquals(5, select("ខ្មែរ", 0, 0, false, false, false, 30, false).size());
        assertTrue(select("ខ្មែរ", 0, 0, false, false, false, 30, true).isEmpty());
        // Category with type, new, and random.
        assertEquals(List.of(43, 40, 37), select(null, 1, 2, false, false, false, 30, true));
        // isNew with FoodDAO.ID_TYPE_NEW keeps the category filter: four ids, highest first.
        assertEquals(List.of(40, 28, 16, 4), select(null, 1, FoodDAO.ID_TYPE_NEW, false, true, false, 30, false));
        // A limit of 0 with isUnLimite still returns rows: 15 in Khmer mode, but 10 on the next
        // line in English mode, so the English rule also narrows the random branch.
        assertEquals(15, select(null, 3, FoodDAO.ID_TYPE_RANDOM, false, false, true, 0, false).size());
        assertEquals(10, select(null, 3, FoodDAO.ID_TYPE_RANDOM, false, false, true, 0, true).size());
        // No category: type, new and random, each with the English rule.
        assertEquals(36, (int) select(null, 0, 1, false, false, false, 30, false).get(0));
        // The first id of type 1 is 36 in Khmer mode but 35 in English mode, so the English rule
        // changes the uncategorised type branch too.
        assertEquals(35, (int) select(null, 0, 1, false, false, false, 30, true).get(0));
        // With no category and isUnLimite, the new type gives 34 rows, random gives 40 in English
        // mode and 45 in Khmer mode.
        assertEquals(34, select(null, 0, FoodDAO.ID_TYPE_NEW, false, false, true, 0, false).size());
        assertEquals(40, select(null, 0, FoodDAO.ID_TYPE_RANDOM, false, false, true, 0, true).size());
        assertEquals(45, select(null, 0, FoodDAO.ID_TYPE_RANDOM, false, false, true, 0, false).size());
        // Without isUnLimite the limit of 10 caps the random branch at 10 rows.
        assertEquals(10, select(null, 0, FoodDAO.ID_TYPE_RANDOM, false, false, false, 10, false).size());
    }

    @Test
    public void daoSelectUpdateAndDeleteByIdTouchOnlyThatRow() {
        FoodDAO dao = new FoodDAO();
        // All steps share one callback, so the row count taken first and the count after the
        // delete refer to the same database.
        DatabaseManager.getInstance().executeQuery(db -> {
            long foods = DatabaseUtils.queryNumEntries(db, "tb_foods");
            FoodVO food = dao.select(db, "5");
            assertEquals(5, food.getId());
            food.setIs_favorite(1);
            // update and delete return the number of rows changed; 1 shows the where clause hit
            // row 5 alone.
            assertEquals(1, dao.update(db, "5", food));
            // One favourite after the update shows no other row changed; this relies on no row
            // being a favourite beforehand.
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "tb_foods", "is_favorite = 1"));
            assertEquals(1, dao.delete(db, "5"));
            assertEquals(foods - 1, DatabaseUtils.queryNumEntries(db, "tb_foods"));
        });
    }

    @Test
    public void databaseCopyThatFailsIsNotRecordedAsDone() {
        // A stored version one below DATABASE_VERSION sets up the case where the recorded version
        // is behind the current one.
        SessionStore.setInt(DBConstants.DATABASE_VERSION_KEY, DBConstants.DATABASE_VERSION - 1, AppHost.context());
        // assertThrows with Error.class accepts any Error subclass, so the test does not fix which
        // error the failed copy raises.
        assertThrows(Error.class, () -> new SqlOpenHelper(AppHost.context(), "absent.db"));
        // The failure must leave the stored version short of DATABASE_VERSION.
        assertNotEquals(DBConstants.DATABASE_VERSION, SessionStore.getInt(DBConstants.DATABASE_VERSION_KEY, AppHost.context()));
    }

    @Test
    public void khUniRenderJoinsTheSplitVowels() {
        // Null comes back as null instead of throwing.
        assertNull(KhUniRender.getUnicodeReplace(null));
        // U+17C1 followed by U+17B8 becomes U+17BE, and U+17C1 followed by U+17B6 becomes U+17C4;
        // the space between the words stays.
        assertEquals("\u1780\u17BE \u1780\u17C4", KhUniRender.getUnicodeReplace("\u1780\u17C1\u17B8 \u1780\u17C1\u17B6"));
        // A lone U+17C1 with neither vowel after it is left as it is, and Latin text is untouched.
        assertEquals("\u1780\u17C1 Dish", KhUniRender.getUnicodeReplace("\u1780\u17C1 Dish"));
    }
}
