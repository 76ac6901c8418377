package com.quaralio.food_recipe.model;

import java.io.Serializable;

/**
 * One photo or video of a recipe, as Gson reads it from the JSON list stored with the food.
 */
public class FileVO implements Serializable {
    private int id;
    private String title;
    private String file;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }
}
