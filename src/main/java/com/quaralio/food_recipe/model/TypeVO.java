/*
 * Holds one types row read from a cursor: the raw title, a copy run through
 * KhUniRender.getUnicodeReplace, and a language pick that splits the title on
 * CategoryVO.SEPARATOR_KEY.
 */
package com.quaralio.food_recipe.model;

import android.database.Cursor;

import com.quaralio.food_recipe.widgetview.KhUniRender;

public class TypeVO {
    private int    id;
    private String title;
    private String mTitle;
    private int    ordered;

    public TypeVO() {
    }

    /**
     * Needs a cursor already on a row. A null or empty cursor leaves fields at 0 or null, and an
     * exception keeps only the fields read before it.
     */
    public TypeVO(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return;
        }
        try {
            this.id = cursor.getInt(cursor.getColumnIndex(TypeConstant.COLUMN_ID));
            this.title = cursor.getString(cursor.getColumnIndex(TypeConstant.COLUMN_TITLE));
            this.mTitle = KhUniRender.getUnicodeReplace(this.title);
            this.ordered = cursor.getInt(cursor.getColumnIndex(TypeConstant.COLUMN_ORDERED));
        } catch (Exception e) {
        }

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmTitle() {
        return mTitle;
    }

    /**
     * Same rule as CategoryVO: "A--EN--B" yields "B" for English and "A" otherwise. Without the
     * marker the whole title comes back, and a null title throws.
     */
    public String getTitle(boolean isEnglish){
        String[] arrs = this.title.split(CategoryVO.SEPARATOR_KEY);
        String title = arrs[0];
        if(isEnglish && arrs.length > 1) title = arrs[1];
        return KhUniRender.getUnicodeReplace(title);
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }
}
