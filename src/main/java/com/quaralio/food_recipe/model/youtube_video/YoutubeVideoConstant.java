/*
 * Holds two shared static string constants, "items" and "data".
 */
package com.quaralio.food_recipe.model.youtube_video;

public class YoutubeVideoConstant {


    public static String items="items";
    public static String data="data";
}
