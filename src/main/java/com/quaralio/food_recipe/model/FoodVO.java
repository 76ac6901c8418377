/*
 * Carries one food between the database and the screens. The cursor constructor fills it from a
 * query row, getContentValues turns one back into column values for an insert or update, and the
 * getters feed the lists and pages. The raw name is kept as stored, and mName is the same name
 * made ready to show by KhUniRender; getName(boolean) picks one language's part and renders it the
 * same way. Only is_favorite can change after construction.
 */
package com.quaralio.food_recipe.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.quaralio.food_recipe.widgetview.KhUniRender;

/**
 * Food row; name may hold two languages joined by CategoryVO.SEPARATOR_KEY, and is_favorite
 * holds 1 for a favourite.
 */
public class FoodVO {
    private int id;
    private String name;
    /**
     * Derived from name when read from a cursor and never written back by getContentValues; null
     * when name is null.
     */
    private String mName;
    private String content;
    private String ingredient;
    private String direction;
    private int category_id;
    private String photos;
    private String videos;
    private int is_new;
    /**
     * Changed through setIs_favorite and saved again through getContentValues.
     */
    private int is_favorite;
    private int type_id;
    private String description;
    private String published;
    private String banner;

    public FoodVO() {
    }

    /**
     * Reads the current row, so the caller must position the cursor first; a null or empty cursor
     * leaves defaults.
     */
    public FoodVO(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }
        // Columns are read in order, and any exception ends the reading silently, so the fields
        // before the failing one keep their values and the rest keep defaults.
        try {
            this.id = cursor.getInt(cursor.getColumnIndex(FoodConstant.COLUMN_ID));
            this.name = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_NAME));
            // Computed once here; objects made with the empty constructor have no mName.
            this.mName = KhUniRender.getUnicodeReplace(this.name);
            this.content = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_CONTENT));
            this.ingredient = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_INGREDIENT));
            this.direction = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_DIRECTION));
            this.category_id = cursor.getInt(cursor.getColumnIndex(FoodConstant.COLUMN_CATEGORY_ID));
            this.photos = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_PHOTOS));
            this.videos = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_VIDEOS));
            this.is_new = cursor.getInt(cursor.getColumnIndex(FoodConstant.COLUMN_IS_NEW));
            this.is_favorite = cursor.getInt(cursor.getColumnIndex(FoodConstant.COLUMN_IS_FAVORITE));
            this.type_id = cursor.getInt(cursor.getColumnIndex(FoodConstant.COLUMN_TYPE_ID));
            this.description = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_DESCRIPTION));
            this.published = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_PUBLISHED));
            this.banner = cursor.getString(cursor.getColumnIndex(FoodConstant.COLUMN_BANNER));
        } catch (Exception e) {
        }
    }

    /**
     * Reads every value from data, not from this object, so any instance can build them.
     */
    public ContentValues getContentValues(FoodVO data) {
        ContentValues cv = new ContentValues();
        // The id is included, so these values also set the row's id column.
        cv.put(FoodConstant.COLUMN_ID, data.getId());
        cv.put(FoodConstant.COLUMN_NAME, data.getName());
        cv.put(FoodConstant.COLUMN_CONTENT, data.getContent());
        cv.put(FoodConstant.COLUMN_INGREDIENT, data.getIngredient());
        cv.put(FoodConstant.COLUMN_DIRECTION, data.getDirection());
        cv.put(FoodConstant.COLUMN_CATEGORY_ID, data.getCategory_id());
        cv.put(FoodConstant.COLUMN_PHOTOS, data.getPhotos());
        cv.put(FoodConstant.COLUMN_VIDEOS, data.getVideos());
        cv.put(FoodConstant.COLUMN_IS_NEW, data.getIs_new());
        cv.put(FoodConstant.COLUMN_IS_FAVORITE, data.getIs_favorite());
        cv.put(FoodConstant.COLUMN_TYPE_ID, data.getType_id());
        cv.put(FoodConstant.COLUMN_DESCRIPTION, data.getDescription());
        cv.put(FoodConstant.COLUMN_PUBLISHED, data.getPublished());
        cv.put(FoodConstant.COLUMN_BANNER, data.getBanner());
        return cv;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getmName() {
        return mName;
    }

    /**
     * For "A--EN--B", true gives B and false gives A; with no separator both give the whole name.
     */
    public String getName(boolean isEnglish) {
        // split takes the separator as a regular expression and drops empty trailing parts, so a
        // name that ends in the separator gives one part, and true falls back to that first part.
        String[] arrs = this.name.split(CategoryVO.SEPARATOR_KEY);
        String name = arrs[0];
        if (isEnglish && arrs.length > 1) name = arrs[1];
        // Only the chosen part is rendered, so the result differs from getmName whenever the name
        // holds both languages.
        return KhUniRender.getUnicodeReplace(name);
    }

    public String getContent() {
        return content;
    }

    public String getIngredient() {
        return ingredient;
    }

    public String getDirection() {
        return direction;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getPhotos() {
        return photos;
    }

    public String getVideos() {
        return videos;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    /**
     * The change stays in memory until the object is saved again through getContentValues.
     */
    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getType_id() {
        return type_id;
    }

    public String getDescription() {
        return description;
    }

    public String getPublished() {
        return published;
    }

    public String getBanner() {
        return banner;
    }
}
