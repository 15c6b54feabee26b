/*
 * Stand-in for tasomaniac's ContentLoadingProgressDialog (not served here): a ProgressDialog
 * with the members the app calls.
 */
package com.tasomaniac.android.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class ContentLoadingProgressDialog extends ProgressDialog {

    public ContentLoadingProgressDialog(Context context) {
        super(context);
    }

    public void message(CharSequence message) {
        setMessage(message);
    }
}
