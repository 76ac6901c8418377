package com.quaralio.food_recipe;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralio.food_recipe.database.utils.DBConstants;
import com.quaralio.food_recipe.database.utils.DatabaseManager;
import com.quaralio.food_recipe.database.utils.SqlOpenHelper;
import com.quaralio.food_recipe.ui.AlarmReceiver;

import java.io.File;

/**
 * Opens the bundled database, sets up the image loader, schedules the daily reminder and holds
 * the one Volley queue that every API class shares.
 */
public class MyApplication extends Application {

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseManager.initializeInstance(new SqlOpenHelper(this, DBConstants.DB_NAME));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AlarmReceiver.setAlarmMng(this);
    }

    /**
     * Made on first use, then the same queue for the life of the application.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Made by hand over HttpURLConnection: Volley.newRequestQueue also names the Apache
            // HTTP client, which the platform no longer has.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }
}
