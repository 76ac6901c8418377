package com.quaralio.food_recipe.ui.video;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The playlist names of the action bar's spinner.
 */
public class VideoSpinnerAdapter extends ArrayAdapter<String> {

    public VideoSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
