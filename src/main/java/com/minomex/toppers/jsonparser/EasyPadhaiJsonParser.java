/*
 * Static Gson helpers that turn JSON streams, JSONObjects and strings into objects of a
 * caller-given Type, and turn objects back into JSON text. Passing a Type, not a Class, lets
 * generic lists be filled. Only the stream variant catches errors: it logs them and returns null.
 * The other three let Gson exceptions reach the caller, and none of them reads its Context
 * argument.
 */
package com.minomex.toppers.jsonparser;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class EasyPadhaiJsonParser {

    private static final String TAG = "EasyPadhaiJsonParser";

    // To parse a JSON response.
    public static Object parseJSONResponse(final InputStream jsonStream,
                                           final Type cl) {
        try {
            final Gson gson = new GsonBuilder().create();
            // Decodes the stream as UTF-8. The stream is not closed here, so the caller still owns
            // it and must close it.
            return gson.fromJson(new InputStreamReader(jsonStream, "UTF-8"), cl);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "JsonSyntaxException");
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
            e.printStackTrace();
        } catch (JsonIOException e) {
            Log.e(TAG, "JsonIOException");
            e.printStackTrace();
        }
        // This return is reached only after a caught failure, so callers must null-check the
        // result before casting it.
        return null;
    }

    // To parse a JSONObject to the corresponding type.
    public static Object parseJsonObjectToType(final Context context,
                                               final JSONObject jobj, final Type cl) {
        Gson gsonOb = new Gson();
        // Round-trips through the JSONObject's text form. Malformed content or a type mismatch
        // throws JsonSyntaxException out of this method.
        return gsonOb.fromJson(jobj.toString(), cl);
    }

    // To parse some JSON message in String to the corresponding type.
    public static Object parseJsonStringToType(final Context context,
                                               final String jstr, final Type cl) {
        Gson gsonOb = new Gson();
        // If the string is null, Gson returns null instead of throwing.
        return gsonOb.fromJson(jstr, cl);
    }

    // To convert some type to JSON message by serialization.
    public static String convertTypeToJson(final Context context,
                                           final Object object, final Type cl) {
        Gson gsonOb = new Gson();
        // Serializing by the declared Type rather than the runtime class keeps generic element
        // types in the output.
        return gsonOb.toJson(object, cl);
    }

}
