/*
 * Wraps the single private preferences file named by Constants.EASYPADHAI_SHAREDPREF. The
 * constructor opens it once and keeps one Editor, each add method writes a key and commits at
 * once, and the getters read values back with fallbacks.
 */
package com.minomex.toppers.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EasyPadhaiSharedPreferance {

    private static final String TAG = EasyPadhaiSharedPreferance.class.getSimpleName();
    private Context mContext;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;

    public EasyPadhaiSharedPreferance(Context context) {
        mContext = context;
        mSharedPref = mContext.getSharedPreferences(Constants.EASYPADHAI_SHAREDPREF,
                Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
    }

    public void addString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void addInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public String getString(String key) {
        String value = mSharedPref.getString(key, null);
        // A missing value or the stored text "null" yields "18" for the two font keys. Any other
        // key gets back exactly what was read: null or the literal "null".
        if(value == null || value.equals(Constants.NAME_VALUE_PAIR_NULL)){
            // default font size when nothing is stored
            if(Constants.SHAREDPREF_QUESTION_FONT.equals(key)){
                return "18";
            }
            if(Constants.SHAREDPREF_ARTICLE_FONT.equals(key)){
                return "18";
            }
        }
        return value;
    }

    public int getInt(String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from no value.
        return mSharedPref.getInt(key, -1);
    }

    public void clearSharedPref() {
        // Removes every key in the file, including login and premium state; afterwards the two
        // font keys read as "18" again.
        mEditor.clear();
        mEditor.commit();
    }
}
