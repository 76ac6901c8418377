/*
 * Builds the search screen: it sets the title, finds or adds the list fragment in the container,
 * and feeds every edit of the search box to that fragment as its new keywords. The home button
 * closes the screen.
 */
package com.quaralio.food_recipe.ui.food.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.quaralio.food_recipe.BaseActivity;
import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.widgetview.KhUniRender;

/**
 * Lists the foods whose names hold the keywords typed, through a ListItemFoodFragment in search
 * mode; each change of the keywords reloads it.
 */
public class ListFoodSearchActivity extends BaseActivity {

    private ListItemFoodFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        tvTitle.setText(KhUniRender.getUnicodeReplace(getString(R.string.search_hint)));

        // After a rotation the fragment manager has already restored the fragment, so a second one
        // is only made and added when none is found.
        fragment = (ListItemFoodFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = ListItemFoodFragment.newInstance();
            fragment.setParam(0, 0, false, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }

        EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including deletions; clearing the box passes an empty
                // string.
                fragment.search = s.toString();
                fragment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow, turned on by BaseActivity, simply ends this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
