package com.quaralio.food_recipe.api;

import android.content.Context;

/**
 * API of the screens that load from a server; they hear back through ListenerSynchronize.
 */
public class API extends BaseAPI {

    public API(Context context) {
        super(context);
    }

    public interface ListenerSynchronize {
        void onError(String message);

        void onCompleted(String result);
    }
}
