/*
 * Shows a toast with the given text and duration in one call.
 */
package com.quaralio.food_recipe.tools;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void mToast(Context context, String s, int duration){
        Toast.makeText(context, s, duration).show();
    }

}
