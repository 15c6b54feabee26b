/*
 * Checks where the splash screen sends the user under three stored states. With no user it goes to
 * signup, whose buttons open login and register; with a stored user it goes through the permission
 * screen to the home screen and the database tables exist; with an older stored app version it
 * clears the user and goes to signup. Each test waits up to five seconds for the splash screen's
 * next activity instead of reading it at once.
 */
package com.minomex.toppers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserIsSentToSignupWhoseButtonsOpenLoginAndRegister() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestSupport.awaitNextStartedActivity(splash, 5000);
        assertEquals(SignupAndLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SignupAndLoginActivity signup = Robolectric.buildActivity(SignupAndLoginActivity.class, next).setup().get();
        signup.findViewById(R.id.btLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());

        // Built again from the same intent so the register button is checked on a screen that has
        // not started anything yet.
        signup = Robolectric.buildActivity(SignupAndLoginActivity.class, next).setup().get();
        signup.findViewById(R.id.btSignup).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserGoesThroughPermissionsToDashBoardWithTheSchemaInPlace() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored user_email is what sends the splash screen to permissions rather than signup.
        new EasyPadhaiSharedPreferance(app).addString("user_email", "asha@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toPermissions = TestSupport.awaitNextStartedActivity(splash, 5000);
        assertEquals(PermissionActivity.class.getName(), toPermissions.getComponent().getClassName());
        assertTrue(toPermissions.getBooleanExtra("do_auto_fresh", false));

        // With all three permissions granted beforehand, the permission screen forwards to the
        // home screen as soon as it starts, passing do_auto_fresh on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, toPermissions).setup().get();
        Intent toDashBoard = shadowOf(permissions).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), toDashBoard.getComponent().getClassName());
        assertTrue(toDashBoard.getBooleanExtra("do_auto_fresh", false));
        assertTrue(permissions.isFinishing());

        // Opened read-only straight from the database file; all five tables must exist, and
        // category 3 must be English.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Constants.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('article', 'editorial', 'pdfs', 'test', 'categories')", null);
        assertEquals(5, tables.getCount());
        tables.close();
        Cursor categories = db.rawQuery("SELECT category FROM categories WHERE id = 3", null);
        assertTrue(categories.moveToFirst());
        assertEquals("English", categories.getString(0));
        categories.close();
        db.close();
    }

    @Test
    public void anUpdatedAppClearsTheStoredUserAndStoresItsNewVersion() {
        EasyPadhaiSharedPreferance prefs = new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication());
        // A stored version other than the running one; the test expects user_email removed and
        // splash.getAppVersion() stored in its place.
        prefs.addString("app_version", "0.9");
        prefs.addString("user_email", "asha@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SignupAndLoginActivity.class.getName(), TestSupport.awaitNextStartedActivity(splash, 5000).getComponent().getClassName());
        assertNull(prefs.getString("user_email"));
        assertEquals(splash.getAppVersion(), prefs.getString("app_version"));
    }
}
