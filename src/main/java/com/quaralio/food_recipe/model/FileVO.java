package com.quaralio.food_recipe.model;

/**
 * One photo or video of a recipe, as Gson reads it from the JSON list stored with the food.
 */
public class FileVO {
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
