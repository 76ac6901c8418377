/*
 * Sends HTTP requests through the Volley queue held by the application object and turns failures
 * into toast messages. Every request helper builds a request, attaches the instance's single retry
 * policy, adds it to the queue and returns it. The variants with Header or AuthHeader in their
 * names also override getHeaders, so each request sends a Basic Authorization header built from
 * the USERNAME and PASSWORD fields. All helpers except requestJSONObjectHeaderNoError route
 * failures to MyErrorListener, which first calls the caller's success listener with null and then
 * shows a message, so callers must treat a null response as failure. Utf8JsonRequest always
 * decodes the response body as UTF-8.
 */
package com.quaralio.food_recipe.api;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.quaralio.food_recipe.MyApplication;
import com.quaralio.food_recipe.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAPI {
    /**
     * Read by every overridden getHeaders below; requests built without that override never send
     * these values.
     */
    private final String USERNAME = "YOUR_API_USERNAME";
    private final String PASSWORD = "YOUR_API_PASSWORD";
    private static final String TAG = BaseAPI.class.getSimpleName();
    protected Context mContext;
    protected RequestQueue mRequestQueue;
    /**
     * Built once in the constructor and shared by every request this instance sends.
     */
    protected final RetryPolicy policy;
    /**
     * Initial per-attempt timeout in milliseconds given to the retry policy.
     */
    private static final int SOCKET_TIME_OUT = 10000;

    public BaseAPI(Context context) {
        mContext = context;
        // The cast requires the app's Application class to be MyApplication, otherwise
        // construction throws ClassCastException; the queue comes from that application object,
        // not from the activity context.
        mRequestQueue = ((MyApplication)
        context.getApplicationContext()).getRequestQueue();
        // 10000 ms first attempt, one retry, backoff multiplier 1.0. Volley's DefaultRetryPolicy
        // grows the timeout by timeout × multiplier, so the single retry gets 10000 + 10000 × 1.0
        // = 20000 ms.
        policy = new
                DefaultRetryPolicy(SOCKET_TIME_OUT,
                1, 1.0f);
    }
    /**
     * Wraps a success listener as an error listener; on failure that listener receives null
     * instead of a response (see MyErrorListener).
     */
    public <T> Response.ErrorListener getErrorListener(Response.Listener<T> myErrorListener) {
        return new MyErrorListener(mContext, myErrorListener);
    }
    /**
     * Returns a new map holding only the Authorization header. The parameters shadow the fields of
     * the same names, so the caller's values are encoded, not the fields'.
     */
    public static Map<String, String> getHeaderAuthen(String USERNAME, String PASSWORD) {
        Map<String, String> headers=new HashMap<String, String>();
        headers.put("Authorization", getHeaderAuthenEncode(USERNAME, PASSWORD));
        return headers;
    }

    /**
     * Joins the two values with a colon and Base64-encodes the bytes, e.g. "u" and "p" give "u:p",
     * which becomes "Basic dTpw".
     */
    public static String getHeaderAuthenEncode(String USERNAME, String PASSWORD) {
        String loginInformation = USERNAME+":"+PASSWORD;
        // NO_WRAP keeps the output on one line; the default flags add line breaks, which cannot
        // appear inside a header value.
        return "Basic " +Base64.encodeToString(loginInformation.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Like requestJSONObject(url, ...) but sends the Basic header. Volley's JsonObjectRequest
     * picks GET for a null body and POST otherwise.
     */
    protected JsonObjectRequest requestJSONObjectHeader(String url,
                                                        JSONObject body, Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(url, body,
                listener, getErrorListener(listener)) {
            // Replaces Volley's default empty header map, so Authorization is the only custom
            // header; Volley calls this each time it builds the request.
            public Map<String, String> getHeaders() throws AuthFailureError {
                return  getHeaderAuthen(USERNAME, PASSWORD);
            };
        };
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * Same as requestJSONObjectHeader except that no error listener is set: on failure the success
     * listener is not called and no toast is shown.
     */
    protected JsonObjectRequest requestJSONObjectHeaderNoError(String url,
                                                        JSONObject body, Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(url, body,
                listener, null) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                return  getHeaderAuthen(USERNAME, PASSWORD);
            };
        };
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * The method is inferred by Volley: GET when body is null, POST otherwise.
     */
    protected JsonObjectRequest requestJSONObject(String url,JSONObject body, Response.Listener<JSONObject> listener){
        JsonObjectRequest request=new JsonObjectRequest(url, body, listener, getErrorListener(listener));
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * Same as the overload above, but the caller names the HTTP method, e.g. GET with a null body.
     */
    protected JsonObjectRequest
    requestJSONObject(int method, String url,
                      JSONObject body, Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                listener, getErrorListener(listener));
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * Passes the body and the target Type to GsonRequest; errors go to the listener as a null
     * result.
     */
    protected <T> GsonRequest<T>
    requestGsonObject(int method, String url,
                   JSONObject body, Type type, Response.Listener<T> listener) {
        GsonRequest<T> request = new GsonRequest<T>(method, url, body, type,
                listener, getErrorListener(listener));

        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * GsonRequest with an explicit method plus the Basic Authorization header.
     */
    protected <T> GsonRequest<T>
    requestObjectWithAuthHeader(int method, String url,
                                JSONObject body, Type type,
                                Response.Listener<T> listener) {
        GsonRequest<T> request = new GsonRequest<T>(method, url, body, type,
                listener, getErrorListener(listener)){
            public Map<String, String> getHeaders() throws AuthFailureError {
                return  getHeaderAuthen(USERNAME, PASSWORD);
            };
        };
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * GsonRequest without an explicit method and without authentication.
     */
    protected <T> GsonRequest<T>
    requestObject(String url,
                  JSONObject body, Type type, Response.Listener<T> listener) {
        GsonRequest<T> request = new GsonRequest<T>(url, body, type,
                listener, getErrorListener(listener));
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * Same as requestObject(url, ...) plus the Basic Authorization header.
     */
    protected <T> GsonRequest<T>
    requestObjectWithAuthHeader(String url,
                                JSONObject body, Type type, Response.Listener<T> listener) {
        GsonRequest<T> request = new GsonRequest<T>(url, body, type,
                listener, getErrorListener(listener)){
            public Map<String, String> getHeaders() throws AuthFailureError {
                return  getHeaderAuthen(USERNAME, PASSWORD);
            };
        };
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }

    /**
     * Unlike the requestObject(url, ...) overload, this one returns a Utf8JsonRequest and delivers
     * a JSONObject decoded as UTF-8.
     */
    protected Utf8JsonRequest
    requestObject(int method, String url,
                  JSONObject body, Type type, Response.Listener<JSONObject> listener) {
        Utf8JsonRequest request = new Utf8JsonRequest(method, url, body, type,
                listener, getErrorListener(listener));
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
        return request;
    }



    /**
     * JSON request whose response is always read as UTF-8. As an inner class, each instance holds
     * a reference to the enclosing BaseAPI.
     */
    public class Utf8JsonRequest extends JsonRequest<JSONObject> {

        /**
         * Creates a new request.
         * @param method the HTTP method to use
         * @param url URL to fetch the JSON at
         * @param listener Listener to receive the JSON response
         * @param errorListener Error listener, or null to ignore errors.
         */
        public Utf8JsonRequest(int method, String url, JSONObject jsonRequest,
                               Type type,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // The body is sent as the JSONObject's toString text; a null body sends no body at
            // all.
            super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                    errorListener);
        }

        /**
         * Creates a new request.
         * @param url URL to fetch the JSON at
         * @param listener Listener to receive the JSON response
         * @param errorListener Error listener, or null to ignore errors.
         */
        public Utf8JsonRequest(String url, JSONObject jsonRequest,
                               Type type,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // Chooses GET when there is no body and POST when there is one, then delegates to the
            // full constructor.
            this(jsonRequest == null ? Method.GET : Method.POST,
                    url, jsonRequest, type, listener, errorListener);
        }

        /**
         * Ignores any charset named in the response headers. A decoding or JSON error becomes a
         * ParseError, which reaches the error listener instead of the success listener.
         */
        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                String jsonString = new String(response.data, "UTF-8");
                // parseCacheHeaders builds Volley's cache entry from the response headers, so
                // caching follows what the server sends.
                return Response.success(new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }


    /**
     * Error handler shared by the request helpers. It signals failure to the caller through the
     * success listener, logs the stack trace and shows a short toast chosen by error type.
     */
    protected static class MyErrorListener<T> implements Response.ErrorListener {
        private final Context mContext;
        private Response.Listener<T> mListener;

        public MyErrorListener(Context context, Response.Listener<T> myErrorListener) {
            mContext = context;
            mListener = myErrorListener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (mListener != null) {
                // The caller is told first, with null, so it can tell failure from success in one
                // callback; this happens before the toast.
                mListener.onResponse(null);
            }

            error.printStackTrace();

            // Stays 0 when no HTTP response arrived, for example on a lost connection or a
            // timeout.
            int statusCode = 0;

            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                statusCode = networkResponse.statusCode;
            }

            Toast toast;
            StringBuilder sb = new StringBuilder();
            // Only a real status adds text, e.g. a ServerError with 500 shows the connection
            // message followed directly by "Code 500" with no separator.
            if (statusCode != 0) {
                sb.append("Code " + statusCode);
            }
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // first; reversing the order would show the generic connection message instead.
            if (error instanceof NoConnectionError) {
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_no_internet_connection), Toast.LENGTH_SHORT);
            } else if (error instanceof NetworkError) {
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_error_connection) + sb, Toast.LENGTH_SHORT);
            } else if (error instanceof AuthFailureError) {
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_error_connection) + sb, Toast.LENGTH_SHORT);
            } else if (error instanceof ServerError) {
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_error_connection) + sb, Toast.LENGTH_SHORT);
            } else if (error instanceof TimeoutError) {
                // Timeouts, parse failures and any other error type show the message without a
                // status code.
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_error_connection), Toast.LENGTH_SHORT);
            } else if (error instanceof ParseError) {
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_error_connection), Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(mContext, mContext.getString(R.string.msg_error_connection), Toast.LENGTH_SHORT);
            }

            toast.show();
        }

    }
}
