/*
 * Drives the settings screen, the terms and FAQ pages and the other-apps list under Robolectric,
 * and checks what each shows and stores. The settings tests tap size circles or pick a spinner
 * style. They then read the stored preferences and the preview WebView's last loaded HTML through
 * its shadow, and build a second activity to see the choice come back. Two private helpers support
 * them: one reads a bundled asset as text to compare with loaded pages, the other reports which
 * drawable marks a size option. Preferences carry over between activities within a test, so later
 * assertions depend on earlier taps.
 */
package com.minomex.toppers.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.ui.EasyPadhaiOtherApps;
import com.minomex.toppers.ui.FAQActivity;
import com.minomex.toppers.ui.SettingActivity;
import com.minomex.toppers.ui.TermsActivity;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndInfoTest {

    /**
     * Returns a whole asset as one UTF-8 string. The \A delimiter matches only at the start of
     * input, so next() returns everything in one token. An empty asset would make next() throw.
     * try-with-resources closes the stream.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Compound drawables come in left, top, right, bottom order, so index 1 is the top drawable
     * that marks a size circle. The shadow reports the resource it was created from, which tells
     * selected from unselected.
     */
    private static int markedDrawable(Activity activity, int id) {
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void tappedSizesAreStoredPreviewedAndComeBackOnTheNextOpen() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowWebView preview = shadowOf((WebView) settings.findViewById(R.id.previewWebview));
        // Taken before the taps so the check below counts only their reloads: one per tap, two in
        // all.
        int reloads = preview.getReloadInvocations();

        settings.findViewById(R.id.q_small).performClick();
        settings.findViewById(R.id.art_xl).performClick();

        EasyPadhaiSharedPreferance prefs = new EasyPadhaiSharedPreferance(settings);
        assertEquals("14", prefs.getString("question_font"));
        assertEquals("20", prefs.getString("article_font"));
        // The base URL points at the bundled assets, so relative references in the generated page
        // resolve to files in the APK.
        assertEquals("file:///android_asset/", preview.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(preview.getLastLoadDataWithBaseURL().data.contains("<body>" + asset("preview.html") + "</body>"));
        // The preview's default size follows the last article size tapped: art_xl gives 20, the
        // same value stored as the string "20".
        assertEquals(20, ((WebView) settings.findViewById(R.id.previewWebview)).getSettings().getDefaultFontSize());
        assertEquals(reloads + 2, preview.getReloadInvocations());

        // A fresh activity has to read both sizes back from preferences and mark the matching
        // circles. q_large staying unselected shows that only the stored question size is marked.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("14", prefs.getString("question_font"));
        assertEquals("20", prefs.getString("article_font"));
        assertEquals(R.drawable.setting_circle_selected, markedDrawable(reopened, R.id.q_small));
        assertEquals(R.drawable.setting_circle_unselected, markedDrawable(reopened, R.id.q_large));
        assertEquals(R.drawable.setting_circle_selected, markedDrawable(reopened, R.id.art_xl));
        assertEquals(20, ((WebView) reopened.findViewById(R.id.previewWebview)).getSettings().getDefaultFontSize());

        reopened.findViewById(R.id.tv_terms).performClick();
        // getNextStartedActivity removes and returns the intent that the terms tap started.
        assertEquals(TermsActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenFontStyleShowsInThePreview() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowWebView preview = shadowOf((WebView) settings.findViewById(R.id.previewWebview));
        Spinner style = settings.findViewById(R.id.sp_acc_type);
        // Array index equals spinner position. The loop runs from the last position down, so each
        // setSelection moves away from the position currently shown and can raise a selection
        // callback.
        String[] fonts = {"fonts/Nirmala.ttf", "fonts/NotoSans-Regular.ttf"};
        for (int position = fonts.length - 1; position >= 0; position--) {
            style.setSelection(position);
            // Runs the queued main-thread work so the selection callback has rebuilt the preview
            // before the page is read.
            shadowOf(Looper.getMainLooper()).idle();
            String page = preview.getLastLoadDataWithBaseURL().data;
            assertTrue(page.contains("url('file:///android_asset/" + fonts[position] + "')"));
            assertTrue(page.contains(asset("preview.html")));
            // In the two-element array, 1 - position picks the other font (0 gives 1, 1 gives 0),
            // so the page must carry only the chosen one.
            assertFalse(page.contains(fonts[1 - position]));
            // Opening the asset throws if the font is not bundled, so this proves the URL in the
            // page names a real file.
            RuntimeEnvironment.getApplication().getAssets().open(fonts[position]).close();
        }
        // the choice stays when the screen opens again
        style.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((Spinner) again.findViewById(R.id.sp_acc_type)).getSelectedItemPosition());
        assertTrue(shadowOf((WebView) again.findViewById(R.id.previewWebview)).getLastLoadDataWithBaseURL().data.contains(fonts[1]));
    }

    @Test
    public void termsAndFaqLoadTheirPages() throws Exception {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) terms.findViewById(R.id.terms_webview)).getLastLoadedUrl());
        assertTrue(asset("privacy_policy.html").contains("<body"));

        // Stored before the FAQ opens, so the page's default font size of 24 can only come from
        // the saved article size.
        new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication()).addString("article_font", "24");
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        WebView page = faq.findViewById(R.id.articlewebview);
        assertEquals("file:///android_asset/html/why_buy_premium.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(asset("html/why_buy_premium.html").contains("<body"));
        assertEquals(24, page.getSettings().getDefaultFontSize());
    }

    @Test
    public void otherAppsListShowsItsRows() {
        EasyPadhaiOtherApps apps = Robolectric.buildActivity(EasyPadhaiOtherApps.class).setup().get();
        ListView list = apps.findViewById(R.id.lv_all_apps);
        // Lets the list's pending layout run so that its row views exist for getChildCount and
        // getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Police Bharti पोलीस भरती 2015", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppTitle)).getText().toString());
        assertEquals("MPSC MPSC Toppers™ मराठी", ((TextView) list.getChildAt(1).findViewById(R.id.tvAppTitle)).getText().toString());
        // The second row's icon is checked by the resource its drawable was created from.
        assertEquals(R.mipmap.kc_launcher,
                shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.ivAppIcon)).getDrawable()).getCreatedFromResId());
    }
}
