/*
 * Gives a SwipeRefreshLayout's progress spinner the app's red and desc colours. A null layout is
 * ignored.
 */
package com.quaralio.food_recipe.tools;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaralio.food_recipe.R;

public class SwipeRefreshLayoutUtil {

    public static void defineSwipeRefreshLayoutProgressBar(SwipeRefreshLayout mSwipeLayout) {
        if (mSwipeLayout == null)
            return;

        // The spinner cycles through these four colours in order, so red and desc alternate.
        mSwipeLayout.setColorSchemeResources(
                R.color.red,
                R.color.desc,
                R.color.red,
                R.color.desc
        );
    }
}
