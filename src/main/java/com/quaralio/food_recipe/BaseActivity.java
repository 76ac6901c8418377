package com.quaralio.food_recipe;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quaralio.food_recipe.tools.SessionStore;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

/**
 * Base of the screens with an action bar. Its title is tvTitle, a custom view that the screens
 * set, and isEn tells every list and page which language part of a name to show.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * True unless the stored language is Khmer; read again each time a screen is created.
     */
    public static boolean isEn = true;
    public TextView tvTitle;
    public ActionBar actionBar;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isEn = !MainActivity.KM.equalsIgnoreCase(SessionStore.getString(MainActivity.KEY_LANGUAGE, this));
        actionBar = getSupportActionBar();
        tvTitle = new TextView(this);
        tvTitle.setTextAppearance(this, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse);
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(tvTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
