/*
 * Exercises the share screen's buttons under Robolectric. With activity checking on, tapping a
 * button for an app the shadow package manager lacks produces a "not installed" toast. Registering
 * a WhatsApp activity with a matching send filter makes the same tap start an intent aimed at that
 * package. The other tests check the text in the general share chooser, and that the APK share
 * offers a stream whose file matches the installed APK byte for byte.
 */
package com.minomex.toppers.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.ui.ShareAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    @Test
    public void sharingToAnAbsentAppToastsAndAPresentOneGetsTheText() throws Exception {
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        // With checking on, starting an intent that nothing resolves throws, which is how the
        // screen finds that an app is missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] ids = {R.id.tv_facebook, R.id.tv_twitter, R.id.tv_whatsapp, R.id.tv_telegram};
        String[] names = {"Facebook", "Twitter", "WhatsApp", "Telegram"};
        for (int i = 0; i < ids.length; i++) {
            share.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " is not installed", ShadowToast.getTextOfLatestToast());
        }

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        // The filter has to match the intent the screen sends (ACTION_SEND, default category,
        // text/plain), or resolution still fails.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        share.findViewById(R.id.tv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(share.getString(R.string.share_body), sent.getStringExtra(Intent.EXTRA_TEXT));
        // Still four: the successful WhatsApp share adds no toast to the four from the loop.
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void shareChooserCarriesTheText() {
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        share.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.getString(R.string.share_body), inner.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void apkShareSendsTheCopiedApk() throws Exception {
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        // The installed APK's bytes are read first, to compare with the file the share intent
        // points at.
        byte[] apk = Files.readAllBytes(new File(share.getApplicationInfo().sourceDir).toPath());

        share.findViewById(R.id.lloptiona).performClick();
        // The chooser is not read at once after the click; the helper waits up to 5000 ms for the
        // started intent.
        Intent chooser = TestSupport.awaitNextStartedActivity(share, 5000);
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.bluetooth", inner.getPackage());
        Uri stream = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(apk, Files.readAllBytes(new File(stream.getPath()).toPath()));
    }
}
