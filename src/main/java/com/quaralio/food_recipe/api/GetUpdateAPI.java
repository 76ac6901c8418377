/*
 * Offers two GET helpers over BaseAPI that return a JSONObject: one uses Volley's standard JSON
 * request and the other BaseAPI's UTF-8 request. It also defines three key-name constants.
 */
package com.quaralio.food_recipe.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class GetUpdateAPI extends BaseAPI{
    /**
     * Key names exposed for other code; nothing in this class reads them.
     */
    public static final String NAME_DATA_JSON = "data_json";
    public static final String NAME_LAST_UPLOADED_DATE = "last_uploaded_date";
    public static final String NAME_ACCESS_TOKEN = "access_token";
    public GetUpdateAPI(Context context) {
        super(context);
    }
    /**
     * Uses JsonObjectRequest, which picks the charset from the headers; getUtf8JSONObject always
     * decodes UTF-8. Both send GET with no body.
     */
    public JsonObjectRequest getJSONObject(String url, Response.Listener<JSONObject> listener) {
        // Logs the full URL at info level on every call.
        Log.i("GetUpdateAPI", "test getJSONObject url="+url);
        return requestJSONObject(Request.Method.GET, url, null, listener);
    }
    public BaseAPI.Utf8JsonRequest getUtf8JSONObject(String url, Response.Listener<JSONObject> listener) {
        return requestObject(Request.Method.GET, url, null, JSONObject.class, listener);
    }
}
