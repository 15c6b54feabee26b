package com.minomex.toppers.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.ui.AccountActivity;
import com.minomex.toppers.ui.DashBoard;
import com.minomex.toppers.ui.ForgotPassRecoveryActivity;
import com.minomex.toppers.ui.ForgotPasswordActivity;
import com.minomex.toppers.ui.LoginActivity;
import com.minomex.toppers.ui.PermissionActivity;
import com.minomex.toppers.ui.RegisterActivity;
import com.minomex.toppers.ui.TermsActivity;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StandInBackend;

/** The account jobs through their screens, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StandInBackend backend;
    private EasyPadhaiSharedPreferance prefs;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
        prefs = new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        TestSupport.stopBackend(backend);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String shown(Activity activity, int id) {
        TextView label = activity.findViewById(id);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    private static String awaitToast() {
        TestSupport.awaitCondition(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    private RegisterActivity fillSignUp(String name, String email, String retyped, String password, String mobile) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etusername, name);
        type(register, R.id.etemailid, email);
        type(register, R.id.etretypeemailid, retyped);
        type(register, R.id.etpassword, password);
        type(register, R.id.ed_mobile_number, mobile);
        register.findViewById(R.id.btnsignup).performClick();
        return register;
    }

    /** Signs up through the screen, then signs out (clears the prefs) as a fresh install would be. */
    private void existingUser(String email, String password, String mobile) {
        Intent next = TestSupport.awaitNextStartedActivity(fillSignUp("Asha", email, email, password, mobile), 5000);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        prefs.clearSharedPref();
    }

    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etloginemailid, email);
        type(login, R.id.etloginpwd, password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    /** Taps a button of ForgotPasswordActivity, types into its dialog's fields and presses OK. */
    private static MaterialDialog forgotDialog(ForgotPasswordActivity forgot, int button, String... fields) {
        forgot.findViewById(button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) dialog.getCustomView();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.getChildAt(i)).setText(fields[i]);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    private static String awaitAnswerDialog(MaterialDialog question) {
        TestSupport.awaitCondition(() -> ShadowDialog.getLatestDialog() != question, 5000);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Opens the account screen (or the recovery screen) for a stored user and sends a new password. */
    private <T extends Activity> T sendUpdate(Class<T> screen) {
        prefs.addString("user_name", "Asha");
        prefs.addString("user_email", "asha@example.com");
        prefs.addString("user_phone", "9876543210");
        T activity = Robolectric.buildActivity(screen).setup().get();
        type(activity, R.id.etpassword, "newpass");
        activity.findViewById(R.id.btnsignup).performClick();
        return activity;
    }

    @Test
    public void signUpStoresTheNewUserAndOpensPermissions() {
        RegisterActivity register = fillSignUp("Asha Patil", "asha@example.com", "asha@example.com", "secret1", "9876543210");
        Intent next = TestSupport.awaitNextStartedActivity(register, 5000);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("clear_cache_data", false));
        assertTrue(register.isFinishing());
        assertEquals(backend.user("asha@example.com").id, prefs.getInt("user_id"));
        assertEquals("Asha Patil", prefs.getString("user_name"));
        assertEquals("asha@example.com", prefs.getString("user_email"));
        assertEquals("9876543210", prefs.getString("user_phone"));
        assertEquals("", prefs.getString("user_password"));
        assertEquals("false", prefs.getString("is_user_premium"));
        assertEquals("true", prefs.getString("is_user_loged_in"));

        prefs.clearSharedPref();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tvtearms).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpFieldChecksShowTheirLabelsAndSendNothing() {
        String ok = "asha@example.com";
        Object[][] cases = {
                {"", ok, ok, "secret1", "9876543210", R.id.errortextview1, R.string.validation_username},
                {"Asha", "", ok, "secret1", "9876543210", R.id.errortextview2, R.string.validation_email},
                {"Asha", "asha@", ok, "secret1", "9876543210", R.id.errortextview2, R.string.validation_email_format},
                {"Asha", ok, "", "secret1", "9876543210", R.id.errortextview3, R.string.validation_reenter_email},
                {"Asha", ok, "asha.example.com", "secret1", "9876543210", R.id.errortextview3, R.string.validation_email_format},
                {"Asha", ok, "other@example.com", "secret1", "9876543210", R.id.errortextview3, R.string.validation_email_mismatch},
                {"Asha", ok, ok, "", "9876543210", R.id.errortextview4, R.string.validation_valid_password},
                {"Asha", ok, ok, "secret1", "", R.id.errortextview5, R.string.validation_valid_mobile},
                {"Asha", ok, ok, "secret1", "98765", R.id.errortextview5, R.string.validation_valid_mobile_length},
        };
        for (Object[] c : cases) {
            RegisterActivity register = fillSignUp((String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4]);
            assertEquals(register.getString((Integer) c[6]), shown(register, (Integer) c[5]));
            assertNull(shadowOf(register).getNextStartedActivity());
        }
        assertNull(backend.user(ok));
    }

    @Test
    public void signUpWithAnEmailInUseShowsTheServerMessage() {
        existingUser("asha@example.com", "secret1", "9876543210");
        RegisterActivity again = fillSignUp("Other", "asha@example.com", "asha@example.com", "pw", "9123456780");
        assertEquals("This email is already registered", awaitToast());
        assertFalse(again.isFinishing());
        assertNull(prefs.getString("user_email"));
    }

    @Test
    public void logInWithTheRightPasswordStoresTheUserAndOpensPermissions() {
        existingUser("asha@example.com", "secret1", "9876543210");
        LoginActivity login = logIn("asha@example.com", "secret1");
        Intent next = TestSupport.awaitNextStartedActivity(login, 5000);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("clear_cache_data", false));
        assertEquals(backend.user("asha@example.com").id, prefs.getInt("user_id"));
        assertEquals("Asha", prefs.getString("user_name"));
        assertEquals("9876543210", prefs.getString("user_phone"));
        assertEquals("", prefs.getString("user_password"));
        assertEquals("false", prefs.getString("is_user_premium"));
    }

    @Test
    public void logInChecksFieldsAndAWrongPasswordShowsTheServerMessage() {
        LoginActivity login = logIn("", "secret1");
        assertEquals(login.getString(R.string.validation_email), shown(login, R.id.loginerrortextview1));
        login = logIn("asha@example.com", "");
        assertEquals(login.getString(R.string.validation_valid_password), shown(login, R.id.loginerrortextview2));
        login = logIn("asha.example.com", "secret1");
        assertEquals(login.getString(R.string.validation_email_format), shown(login, R.id.loginerrortextview1));

        existingUser("asha@example.com", "secret1", "9876543210");
        login = logIn("asha@example.com", "wrong");
        assertEquals("Invalid email or password", awaitToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(prefs.getString("user_email"));
    }

    @Test
    public void forgotEmailAndForgotMobileShowTheStoredValueOrTheServerMessage() {
        existingUser("asha@example.com", "secret1", "9876543210");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        MaterialDialog asked = forgotDialog(forgot, R.id.tv_forgot_email, "9876543210");
        assertEquals(forgot.getString(R.string.ur_email_is) + " asha@example.com", awaitAnswerDialog(asked));
        asked = forgotDialog(forgot, R.id.tv_forgot_mobile, "asha@example.com");
        assertEquals(forgot.getString(R.string.ur_mobile_no_is) + " 9876543210", awaitAnswerDialog(asked));

        forgotDialog(forgot, R.id.tv_forgot_email, "9000000000");
        assertEquals("No account found for this mobile number", awaitToast());
        ShadowToast.reset();
        forgotDialog(forgot, R.id.tv_forgot_mobile, "nobody@example.com");
        assertEquals("No account found for this email", awaitToast());
    }

    @Test
    public void forgotPasswordSignsInANonPremiumUserAndTheNewPasswordLogsIn() {
        existingUser("asha@example.com", "secret1", "9876543210");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgotDialog(forgot, R.id.tv_forgot_password, "asha@example.com", "9876543210");
        Intent toRecovery = TestSupport.awaitNextStartedActivity(forgot, 5000);
        assertEquals(ForgotPassRecoveryActivity.class.getName(), toRecovery.getComponent().getClassName());
        assertEquals("false", prefs.getString("is_user_premium"));
        assertEquals("true", prefs.getString("is_user_loged_in"));
        assertEquals("", prefs.getString("user_password"));

        ForgotPassRecoveryActivity recovery = Robolectric.buildActivity(ForgotPassRecoveryActivity.class, toRecovery).setup().get();
        assertEquals("asha@example.com", ((EditText) recovery.findViewById(R.id.etemailid)).getText().toString());
        type(recovery, R.id.etpassword, "fresh2");
        recovery.findViewById(R.id.btnsignup).performClick();
        Intent toDashBoard = TestSupport.awaitNextStartedActivity(recovery, 5000);
        assertEquals(DashBoard.class.getName(), toDashBoard.getComponent().getClassName());
        assertTrue(toDashBoard.getBooleanExtra("do_auto_fresh", false));
        assertEquals(recovery.getString(R.string.message_info_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("user_password"));

        prefs.clearSharedPref();
        Intent next = TestSupport.awaitNextStartedActivity(logIn("asha@example.com", "fresh2"), 5000);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordWithAnUnknownEmailOrAnotherMobileShowsTheServerMessage() {
        existingUser("asha@example.com", "secret1", "9876543210");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgotDialog(forgot, R.id.tv_forgot_password, "nobody@example.com", "9876543210");
        assertEquals(forgot.getString(R.string.email_does_not_exist), awaitToast());
        ShadowToast.reset();
        forgotDialog(forgot, R.id.tv_forgot_password, "asha@example.com", "9123456780");
        assertEquals(forgot.getString(R.string.email_mobile_mismatch), awaitToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertNull(prefs.getString("is_user_premium"));
    }

    @Test
    public void accountUpdatesNameEmailMobileAndPassword() {
        existingUser("asha@example.com", "secret1", "9876543210");
        TestSupport.awaitNextStartedActivity(logIn("asha@example.com", "secret1"), 5000);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("", ((EditText) account.findViewById(R.id.etpassword)).getText().toString());
        type(account, R.id.etusername, "Asha P");
        type(account, R.id.etemailid, "asha.p@example.com");
        type(account, R.id.etretypeemailid, "asha.p@example.com");
        type(account, R.id.ed_mobile_number, "9123456780");
        type(account, R.id.etpassword, "newpass");
        account.findViewById(R.id.btnsignup).performClick();
        assertEquals(account.getString(R.string.message_info_updated), awaitToast());
        assertEquals("Asha P", prefs.getString("user_name"));
        assertEquals("asha.p@example.com", prefs.getString("user_email"));
        assertEquals("9123456780", prefs.getString("user_phone"));
        assertEquals("", prefs.getString("user_password"));
        StandInBackend.User stored = backend.user("asha.p@example.com");
        assertEquals("Asha P", stored.name);
        assertEquals("9123456780", stored.mobile);
        assertEquals("newpass", stored.password);
    }

    /** The toast that the screen shows next, once its wheel is hidden. */
    private static String nextToastWithTheWheelHidden(Activity screen) {
        String toast = awaitToast();
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        ShadowToast.reset();
        return toast;
    }

    @Test
    public void requestsThatCannotReachTheServerHideTheWheelAndSaySo() throws Exception {
        TestSupport.answerEveryRequest(200, "").stop(0);
        String noConnection = RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection);
        String checkConnection = RuntimeEnvironment.getApplication().getString(R.string.no_internet_msg);
        assertEquals(noConnection, nextToastWithTheWheelHidden(logIn("asha@example.com", "secret1")));
        assertEquals(checkConnection, nextToastWithTheWheelHidden(fillSignUp("Asha", "asha@example.com", "asha@example.com", "secret1", "9876543210")));
        assertEquals(checkConnection, nextToastWithTheWheelHidden(sendUpdate(AccountActivity.class)));
        ForgotPassRecoveryActivity recovery = sendUpdate(ForgotPassRecoveryActivity.class);
        assertEquals(noConnection, nextToastWithTheWheelHidden(recovery));
        assertNull(shadowOf(recovery).getNextStartedActivity());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgotDialog(forgot, R.id.tv_forgot_password, "asha@example.com", "9876543210");
        assertEquals(checkConnection, nextToastWithTheWheelHidden(forgot));
        forgotDialog(forgot, R.id.tv_forgot_email, "9876543210");
        assertEquals(checkConnection, nextToastWithTheWheelHidden(forgot));
        forgotDialog(forgot, R.id.tv_forgot_mobile, "asha@example.com");
        assertEquals(checkConnection, nextToastWithTheWheelHidden(forgot));
    }

    @Test
    public void answersWithoutABodyOrAStatusShowAnErrorAndOpenNothing() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.message_sigin_error);
        HttpServer server = TestSupport.answerEveryRequest(500, "");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgotDialog(forgot, R.id.tv_forgot_password, "asha@example.com", "9876543210");
        assertEquals(error, nextToastWithTheWheelHidden(forgot));
        forgotDialog(forgot, R.id.tv_forgot_email, "9876543210");
        assertEquals(error, nextToastWithTheWheelHidden(forgot));
        forgotDialog(forgot, R.id.tv_forgot_mobile, "asha@example.com");
        assertEquals(error, nextToastWithTheWheelHidden(forgot));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        ForgotPassRecoveryActivity recovery = sendUpdate(ForgotPassRecoveryActivity.class);
        assertEquals(error, nextToastWithTheWheelHidden(recovery));
        assertNull(shadowOf(recovery).getNextStartedActivity());
        server.stop(0);

        server = TestSupport.answerEveryRequest(200, "{\"updateInfo\":{}}");
        assertEquals(error, nextToastWithTheWheelHidden(sendUpdate(AccountActivity.class)));
        server.stop(0);

        server = TestSupport.answerEveryRequest(200, "{\"updateInfo\":{\"status\":false,\"message\":\"Update failed\"}}");
        recovery = sendUpdate(ForgotPassRecoveryActivity.class);
        assertEquals("Update failed", nextToastWithTheWheelHidden(recovery));
        assertNull(shadowOf(recovery).getNextStartedActivity());
        assertFalse(recovery.isFinishing());
        server.stop(0);
    }
}
