package com.quaralio.food_recipe.widgetview;

/**
 * Makes Khmer text ready to show: a vowel typed as its two halves becomes the one vowel that the
 * platform draws without a dotted circle. Everything else is left as given.
 */
public class KhUniRender {

    public static String getUnicodeReplace(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\u17C1\u17B8", "\u17BE").replace("\u17C1\u17B6", "\u17C4");
    }
}
