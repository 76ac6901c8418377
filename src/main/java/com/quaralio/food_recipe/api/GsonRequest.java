/*
 * Sends a Volley request and hands back the answer as an object of the given type. Volley calls
 * parseNetworkResponse on its network thread, where the bytes become text and Gson fills the
 * object; deliverResponse then passes that object to the listener. A decoding or JSON error goes
 * to the error listener as a ParseError instead. The body is turned into a string once, at
 * construction.
 */
package com.quaralio.food_recipe.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * A request whose UTF-8 answer Gson turns into type. The body, when given, is sent as JSON; with
 * no method given it is GET without a body and POST with one.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Type type;
    private final String body;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, JSONObject body, Type type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        // Stored as text now, so later changes to the JSONObject are not sent.
        this.body = body == null ? null : body.toString();
        this.listener = listener;
    }

    public GsonRequest(String url, JSONObject body, Type type,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(body == null ? Method.GET : Method.POST, url, body, type, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // A null return tells Volley the request has no body.
            return body == null ? null : body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            T result = gson.fromJson(json, type);
            // The response's cache headers go along so Volley's disk cache can keep and reuse the
            // answer.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
