/*
 * Holds file names and the ##content## marker as shared static strings.
 */
package com.quaralio.food_recipe.constants;

public class ConstantFile {
    public static String HTML_FILE_NAME = "detail.html";
    public static String VIDEO_FILE_NAME = "video.txt";
    public static String REPLACE_HERE = "##content##";
}
