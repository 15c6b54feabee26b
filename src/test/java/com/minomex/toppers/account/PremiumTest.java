/*
 * Runs the app's premium screens under Robolectric against a StandInBackend HTTP server that is
 * started before each test and stopped after it. Each test first creates an account through
 * RegisterActivity. For the premium cases it then edits that account's live record on the server
 * and logs in again. It builds activities one after another, clicking views and following the
 * intent each screen starts into the next screen. Network replies arrive asynchronously, so the
 * tests poll with TestSupport.awaitCondition or awaitNextStartedActivity under millisecond
 * timeouts. Checks read view visibility, toasts, log lines and the "is_user_premium" and
 * "premium_end_date" preferences the app writes.
 */
package com.minomex.toppers.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.ui.AnukamanikaActivity;
import com.minomex.toppers.ui.CategoryListActivity;
import com.minomex.toppers.ui.DashBoard;
import com.minomex.toppers.ui.ExtendValidityActivity;
import com.minomex.toppers.ui.HelpActivity;
import com.minomex.toppers.ui.HelpRetryPremiumInfoActivity;
import com.minomex.toppers.ui.HelpRetryPremiumInfoFailureActivity;
import com.minomex.toppers.ui.HowToBuyActivity;
import com.minomex.toppers.ui.LoginActivity;
import com.minomex.toppers.ui.PremiumActivity;
import com.minomex.toppers.ui.RegisterActivity;
import com.minomex.toppers.ui.SubcribtionActivity;
import com.minomex.toppers.ui.TestTabInstructionActivity;
import com.minomex.toppers.ui.WhyBuyPremiumActivity;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StandInBackend;

/** Premium plans, the payment stand-in, the status re-checks and the help pages, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Used both to register and to find the server record through backend.user(EMAIL), which
     * matches the e-mail ignoring case.
     */
    private static final String EMAIL = "asha@example.com";
    private StandInBackend backend;
    /**
     * Built on the application context, so it reads the same preferences the activities under test
     * write.
     */
    private EasyPadhaiSharedPreferance prefs;

    @Before
    public void startBackend() throws Exception {
        // A new server instance per test has an empty user list, so the account registered in one
        // test never exists in another.
        backend = TestSupport.startBackend();
        prefs = new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        TestSupport.stopBackend(backend);
    }

    /**
     * Casts without checking, so an id that is not an EditText fails with ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new user signs up through the register screen and stays signed in. */
    private void signedUpUser() {
        // setup() drives the activity through create, start and resume before the fields are
        // filled.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etusername, "Asha");
        type(register, R.id.etemailid, EMAIL);
        type(register, R.id.etretypeemailid, EMAIL);
        type(register, R.id.etpassword, "secret1");
        type(register, R.id.ed_mobile_number, "9876543210");
        register.findViewById(R.id.btnsignup).performClick();
        // Waits up to 5000 ms for the register screen to start its next activity, which happens
        // only after the registration reply. Which activity it starts is not checked.
        TestSupport.awaitNextStartedActivity(register, 5000);
    }

    /** A user the stand-in holds as premium until endDate (set by this test alone) logs in. */
    private void premiumUserLoggedIn(String endDate) {
        signedUpUser();
        // The record is live, so these field writes change what later login and checkPremium
        // replies report.
        StandInBackend.User user = backend.user(EMAIL);
        user.isPremium = 1;
        user.startDate = "2020-01-01";
        user.endDate = endDate;
        // Clears the session from sign-up so the login below stores fresh values taken from a
        // reply that now carries userIsPremium "1".
        prefs.clearSharedPref();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etloginemailid, EMAIL);
        type(login, R.id.etloginpwd, "secret1");
        login.findViewById(R.id.btnlogin).performClick();
        TestSupport.awaitNextStartedActivity(login, 5000);
        assertEquals("true", prefs.getString("is_user_premium"));
    }

    private static ListAdapter awaitPlans(Activity screen) {
        GridView grid = screen.findViewById(R.id.grid_view);
        // The server's price ids run 1..n, so a first row with id 1 shows the price list has
        // arrived. The poll gives up after 5000 ms.
        TestSupport.awaitCondition(() -> grid.getAdapter().getItemId(0) == 1, 5000);
        return grid.getAdapter();
    }

    private static String rowText(ListAdapter plans, int position, int id, Activity screen) {
        // Inflates a fresh row view with no convertView, using the grid as parent, and reads the
        // text of one of its TextViews.
        return ((TextView) plans.getView(position, null, screen.findViewById(R.id.grid_view)).findViewById(id)).getText().toString();
    }

    private static void chooseAndPay(Activity screen, int plan) {
        GridView grid = screen.findViewById(R.id.grid_view);
        // Selects the plan by position and id with a null row view, then presses buy, as a user
        // tapping a plan and the button would.
        grid.performItemClick(null, plan, grid.getAdapter().getItemId(plan));
        screen.findViewById(R.id.bt_buy_now).performClick();
    }

    private static boolean paymentErrorLogged(Class<?> screen) {
        // Matches log lines whose tag is the activity's simple class name and whose message starts
        // with "Payment failed: ".
        return ShadowLog.getLogsForTag(screen.getSimpleName()).stream()
                .anyMatch(log -> log.msg.startsWith("Payment failed: "));
    }

    @Test
    public void plansShownComeFromTheStandIn() {
        signedUpUser();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ListAdapter plans = awaitPlans(premium);
        // The server sends three prices, and each row shows offer price, list price, discount and
        // duration. For example, row 0 reads "99", "199", "50" followed by the percent_off text,
        // and one_month.
        assertEquals(3, plans.getCount());
        String[][] expected = {{"99", "199", "50"}, {"499", "999", "50"}, {"999", "2499", "60"}};
        int[] durations = {R.string.one_month, R.string.one_year, R.string.three_year};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], rowText(plans, i, R.id.tv_off_price, premium));
            assertEquals(expected[i][1], rowText(plans, i, R.id.tv_actual_price, premium));
            assertEquals(expected[i][2] + premium.getString(R.string.percent_off), rowText(plans, i, R.id.tv_offer, premium));
            assertEquals(premium.getString(durations[i]), rowText(plans, i, R.id.tv_duration, premium));
        }
        // The progress bar is hidden once the list is loaded.
        assertEquals(View.GONE, premium.findViewById(R.id.progress_bar).getVisibility());
        premium.findViewById(R.id.bt_buy_now).performClick();
        // Pressing buy before selecting a plan only shows the select_plan_msg toast.
        assertEquals(premium.getString(R.string.select_plan_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingLeavesAnUnpaidUserOnThePlansAndTheRecheckKeepsHimUnpaid() {
        signedUpUser();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        awaitPlans(premium);
        chooseAndPay(premium, 1);
        // The checkout does not succeed here. The test expects the failure to be logged, no new
        // screen, the plans still shown and the flag still "false".
        assertTrue(paymentErrorLogged(PremiumActivity.class));
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertFalse(premium.isFinishing());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.ll_container).getVisibility());
        assertEquals("false", prefs.getString("is_user_premium"));

        premium.findViewById(R.id.iv_refresh).performClick();
        // The refresh shows the progress bar at once, before the status reply arrives.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.progress_bar).getVisibility());
        TestSupport.awaitCondition(() -> premium.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 5000);
        assertEquals(View.VISIBLE, premium.findViewById(R.id.ll_container).getVisibility());
        // The server reports isPremium 0, so the plan list stays visible and the premium info
        // panel stays hidden.
        assertEquals(View.GONE, premium.findViewById(R.id.ll_premium_info).getVisibility());
        assertEquals("false", prefs.getString("is_user_premium"));
    }

    @Test
    public void aPaymentReportedPaidOpensTheSubscriptionCheckWhichFindsTheUserUnpaid() {
        signedUpUser();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Calls the success callback directly with a payment id, skipping checkout. It must start
        // SubcribtionActivity and finish the plans screen.
        premium.onPaymentSuccess("pay_test");
        Intent next = shadowOf(premium).getNextStartedActivity();
        assertEquals(SubcribtionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(premium.isFinishing());

        // Built from the captured intent so its extras reach the subscription screen. It gets a
        // longer 15000 ms wait for its status check to end.
        SubcribtionActivity subscription = Robolectric.buildActivity(SubcribtionActivity.class, next).setup().get();
        TestSupport.awaitCondition(() -> subscription.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 15000);
        assertNull(shadowOf(subscription).getNextStartedActivity());
        assertFalse(subscription.isFinishing());
        assertEquals("false", prefs.getString("is_user_premium"));
    }

    @Test
    public void aPremiumUserExtendsValidityThroughTheSamePlansAndCheckout() {
        // An end date in the future keeps the account premium.
        premiumUserLoggedIn("2029-06-30");
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.ll_premium_info).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.ll_container).getVisibility());
        // The stored yyyy-MM-dd end date is shown as day, month abbreviation and year: 2029-06-30
        // becomes "End date: 30-Jun-2029".
        assertEquals("End date: 30-Jun-2029", ((TextView) premium.findViewById(R.id.tv_end_date)).getText().toString());
        premium.findViewById(R.id.buyAdditionalValidity).performClick();
        Intent toExtend = shadowOf(premium).getNextStartedActivity();
        assertEquals(ExtendValidityActivity.class.getName(), toExtend.getComponent().getClassName());

        ExtendValidityActivity extend = Robolectric.buildActivity(ExtendValidityActivity.class, toExtend).setup().get();
        // The extend screen lists the same prices, so row 1 again shows 499.
        assertEquals("499", rowText(awaitPlans(extend), 1, R.id.tv_off_price, extend));
        chooseAndPay(extend, 2);
        assertTrue(paymentErrorLogged(ExtendValidityActivity.class));
        assertNull(shadowOf(extend).getNextStartedActivity());
        assertEquals(View.VISIBLE, extend.findViewById(R.id.ll_container).getVisibility());
        // A failed checkout leaves the stored end date unchanged.
        assertEquals("2029-06-30", prefs.getString("premium_end_date"));

        // Moving the end date on the server record makes the next status check return 2030-06-30.
        // The refresh must copy it into preferences and into the label.
        backend.user(EMAIL).endDate = "2030-06-30";
        extend.findViewById(R.id.iv_refresh).performClick();
        TestSupport.awaitCondition(() -> "2030-06-30".equals(prefs.getString("premium_end_date")), 5000);
        assertEquals("End date: 30-Jun-2030", ((TextView) extend.findViewById(R.id.tv_end_date)).getText().toString());
    }

    @Test
    public void helpRetryShowsTheFailurePageToAnUnpaidUser() {
        signedUpUser();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.btHelp).performClick();
        Intent toHelp = shadowOf(premium).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), toHelp.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, toHelp).setup().get();
        help.findViewById(R.id.tv_help_retry).performClick();
        Intent toRetry = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpRetryPremiumInfoActivity.class.getName(), toRetry.getComponent().getClassName());

        HelpRetryPremiumInfoActivity retry = Robolectric.buildActivity(HelpRetryPremiumInfoActivity.class, toRetry).setup().get();
        // The retry screen checks the status on its own during setup. Because the account is
        // unpaid, it opens the failure page and finishes itself.
        Intent toFailure = TestSupport.awaitNextStartedActivity(retry, 5000);
        assertEquals(HelpRetryPremiumInfoFailureActivity.class.getName(), toFailure.getComponent().getClassName());
        assertTrue(retry.isFinishing());
        assertEquals("false", prefs.getString("is_user_premium"));

        HelpRetryPremiumInfoFailureActivity failure = Robolectric.buildActivity(HelpRetryPremiumInfoFailureActivity.class, toFailure).setup().get();
        // The failure page identifies itself by its action-bar title.
        assertEquals(failure.getString(R.string.help_activity_txt2), failure.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void bookIndexWhyAndHowToBuyOpenTheirPages() {
        // No account is created here, so these links are expected to open without a signed-in
        // user.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        int[] links = {R.id.tv_anukamanika, R.id.tv_why_premium, R.id.tv_how_to_buy};
        Class<?>[] screens = {AnukamanikaActivity.class, WhyBuyPremiumActivity.class, HowToBuyActivity.class};
        String[] pages = {Constants.URL_BOOK_INDEX_URL, "file:///android_asset/html/why_buy_premium.html",
                "file:///android_asset/html/how_to_buy.html"};
        for (int i = 0; i < links.length; i++) {
            premium.findViewById(links[i]).performClick();
            Intent started = shadowOf(premium).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass gives buildActivity a Class of an Activity type. The page is opened with
            // the intent the plans screen started.
            Activity page = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            // Each page must load its own address into the articlewebview WebView, which the
            // shadow reports as the last loaded URL.
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.articlewebview)).getLastLoadedUrl());
        }
    }

    @Test
    public void anExpiredPremiumDateTurnsPremiumOffAndBringsTheAdBack() {
        // The end date is in the past, yet login still stores "true", so the app must notice the
        // expiry later on its own.
        premiumUserLoggedIn("2021-01-01");
        Intent category = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("extra_data", "Tests").putExtra("extra_id", "1");
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, category).setup().get();
        // While the flag says premium, the category list hides its ad.
        assertEquals(View.GONE, list.findViewById(R.id.adFragment).getVisibility());

        // The dashboard with do_auto_fresh true is expected to fill the local database. The poll
        // waits up to 10000 ms for rows in the "test" table, opening and closing the database on
        // each check.
        Robolectric.buildActivity(DashBoard.class, new Intent().putExtra("do_auto_fresh", true)).setup();
        TestSupport.awaitCondition(() -> {
            DatabaseOperations db = new DatabaseOperations(RuntimeEnvironment.getApplication());
            db.open();
            int tests = db.getTotalRowCount("test");
            db.close();
            return tests > 0;
        }, 10000);
        Intent instructions = new Intent(RuntimeEnvironment.getApplication(), TestTabInstructionActivity.class)
                .putExtra("testName", "Test 1").putExtra("testId", "1");
        // The test expects opening this test's instruction screen to be what turns the stored
        // premium flag to "false".
        Robolectric.buildActivity(TestTabInstructionActivity.class, instructions).setup();
        assertEquals("false", prefs.getString("is_user_premium"));

        // A freshly built list and plans screen read the cleared flag, so the ad and the plan list
        // show again.
        list = Robolectric.buildActivity(CategoryListActivity.class, category).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.adFragment).getVisibility());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.ll_container).getVisibility());
    }
}
