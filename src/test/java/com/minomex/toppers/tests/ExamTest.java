/*
 * Runs the exam screens end to end under Robolectric against a backend started fresh before each
 * test. Setup fetches the test list over Retrofit and writes it to the local database, so the tab,
 * the categories and the question screens all start from those stored rows. Each next screen is
 * built by hand from the intent its predecessor started, as the shadow records it, so navigation
 * is checked by class name and extras. The helpers below read view text, checked state and
 * background resources, look up a test's stored status and advance the main looper's clock to
 * drive the test timer.
 */
package com.minomex.toppers.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshTestModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.ui.CategoryActivity1;
import com.minomex.toppers.ui.CategoryListActivity;
import com.minomex.toppers.ui.DashBoard;
import com.minomex.toppers.ui.PremiumActivity;
import com.minomex.toppers.ui.QuestionairCustomMenuActivity;
import com.minomex.toppers.ui.TabTests;
import com.minomex.toppers.ui.TestTabInstructionActivity;
import com.minomex.toppers.ui.TestTabQMapActivity;
import com.minomex.toppers.ui.TestTabQuestionActivity;
import com.minomex.toppers.ui.TestTabResultActivity;
import com.minomex.toppers.ui.TestTabResultDetailPage;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.backend.StandInBackend;

/**
 * The exam tests: the tests tab, the categories, taking a test with its question map, pausing,
 * the time limit, reading settings and the result. The stand-in serves three tests: 1 "General
 * Knowledge Practice Test 1" (category 1, answers 2 3 1 4), 2 "English Grammar Test" (category 3,
 * answers 2 2 3) and 3, a premium history test (category 4).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Created in setup and stopped after each test; tests also read the analytics records it
     * received.
     */
    private StandInBackend backend;
    private Application app;

    @Before
    public void fillTestsFromTheBackend() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // As the home refresh does: fetch the tests newer than id 0 and store them.
        AtomicBoolean stored = new AtomicBoolean();
        // The fetch answers on a callback, so the flag tells the wait below when the rows are in;
        // onFailure leaves it unset, so a failed fetch is never taken as stored.
        new RetrofitRestApiProvider(app, Constants.HOST_URL_1).fetchTests(new Callback<RefreshTestModel>() {
            @Override
            public void onResponse(Call<RefreshTestModel> call, Response<RefreshTestModel> response) {
                DatabaseOperations db = new DatabaseOperations(app);
                db.open();
                // The second argument is the number of fetched results, read from the same body
                // that is stored.
                db.insertNewTests(response.body(), response.body().getArticles().getResult().size());
                // Closed before the flag is set, so the connection is released before any test
                // opens its own.
                db.close();
                stored.set(true);
            }

            @Override
            public void onFailure(Call<RefreshTestModel> call, Throwable t) {
            }
        }, 0);
        // Setup goes no further until the callback has stored the rows, waiting up to 10000 as the
        // helper's limit.
        TestSupport.awaitCondition(stored::get, 10000);
    }

    @After
    public void stopBackend() {
        TestSupport.stopBackend(backend);
    }

    private ListView testsTab(DashBoard home) {
        // Optional.get throws NoSuchElementException if no TabTests fragment is attached, and the
        // fragment's view must already exist.
        TabTests tab = (TabTests) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabTests).findFirst().get();
        return (ListView) tab.getView().findViewById(R.id.lv_tests);
    }

    private DashBoard home() {
        // setup() takes the screen through create, start and resume to visible, so its fragments
        // and lists are laid out before callers read them.
        return Robolectric.buildActivity(DashBoard.class, new Intent(app, DashBoard.class)).setup().get();
    }

    /** The question screen as the instruction screen's take-test button starts it. */
    private ActivityController<TestTabQuestionActivity> questions(String testId, String testName) {
        Intent intent = new Intent(app, TestTabQuestionActivity.class).putExtra("testId", testId).putExtra("testName", testName);
        // The controller is returned so tests can pause, resume or destroy the screen themselves;
        // both extras are strings, so ids are passed as "1", not 1.
        return Robolectric.buildActivity(TestTabQuestionActivity.class, intent).setup();
    }

    /**
     * Clicks run one after another through performClick, so listeners fire synchronously and an
     * option click applies to whichever question is showing at that moment.
     */
    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * CompoundButton covers both the radio options and the review checkbox.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static int background(View cell) {
        // Compares cells by the drawable resource their background was created from, as the shadow
        // records it, rather than by what is drawn.
        return shadowOf(((TextView) cell).getBackground()).getCreatedFromResId();
    }

    private String state(String testId) {
        // Opens and closes its own connection per lookup; the result is compared with the status
        // values in Constants.
        DatabaseOperations db = new DatabaseOperations(app);
        db.open();
        String state = db.checkTestState(testId);
        db.close();
        return state;
    }

    private static void passSeconds(int seconds) {
        // Moves the main looper's clock forward and runs every task due within that time, which is
        // what advances the on-screen timer here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Follows test 1 from the tab to the solutions page: answers right, wrong, none, right,
     * submits from the question map, then checks the score, the analytics and each solution row.
     */
    @Test
    public void takingATestFromTheTabScoresTheRightAnswersAndShowsTheUnansweredOne() {
        DashBoard home = home();
        ListView tab = testsTab(home);
        // the footer row, outside its button, opens nothing
        tab.performItemClick(tab.getChildAt(4), 4, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        // header, then newest first: test 3, 2, 1
        tab.performItemClick(tab.getChildAt(3), 3, 0);
        Intent toInstructions = shadowOf(home).getNextStartedActivity();
        assertEquals(TestTabInstructionActivity.class.getName(), toInstructions.getComponent().getClassName());
        TestTabInstructionActivity instructions = Robolectric.buildActivity(TestTabInstructionActivity.class, toInstructions).setup().get();
        assertEquals("4", text(instructions, R.id.tv_total_txt));
        assertEquals("10", text(instructions, R.id.tv_total_read_txt));
        click(instructions, R.id.bt_take_test);
        Intent toQuestions = shadowOf(instructions).getNextStartedActivity();
        ActivityController<TestTabQuestionActivity> controller = Robolectric.buildActivity(TestTabQuestionActivity.class, toQuestions).setup();
        TestTabQuestionActivity test = controller.get();

        assertTrue(text(test, R.id.tv_question).contains("capital of Maharashtra"));
        assertEquals("Mumbai", text(test, R.id.rb_option2));
        // right, wrong, none, right: the option tapped on the fourth shows checked, whatever the
        // second one had
        click(test, R.id.rb_option2, R.id.bt_next, R.id.rb_option1, R.id.bt_next, R.id.bt_next, R.id.rb_option1);
        // With answers 2 3 1 4, option 2 was right for question 1, option 1 wrong for question 2,
        // question 3 was skipped, and three nexts reach question 4 of 4.
        assertEquals("4/4", text(test, R.id.tv_question_number));
        assertTrue(checked(test, R.id.rb_option1));
        // Option 4 is question 4's right answer; choosing it must clear option 1, so the options
        // behave as one group.
        click(test, R.id.rb_option4);
        assertTrue(checked(test, R.id.rb_option4) && !checked(test, R.id.rb_option1));
        // Question 3 was left blank, so no option may show checked there; question 4's choice must
        // not carry back.
        click(test, R.id.bt_previous);
        assertFalse(checked(test, R.id.rb_option1) || checked(test, R.id.rb_option2) || checked(test, R.id.rb_option4));
        // Returns to question 4 so the map is opened from the last question.
        click(test, R.id.bt_next);

        shadowOf(test).clickMenuItem(R.id.action_qmap);
        TestTabQMapActivity map = Robolectric.buildActivity(TestTabQMapActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        GridView grid = map.findViewById(R.id.question_map_gridview);
        // Grid cells are zero-based: cell 1 is question 2, answered though wrong, and cell 2 is
        // the blank question 3.
        assertEquals(R.drawable.testtab_attempted_bg_with_shadow, background(grid.getChildAt(1)));
        assertEquals(R.drawable.testtab_unattempted_bg, background(grid.getChildAt(2)));
        // The map's submit only finishes the map; the test expects the question screen to act on
        // it after a pause and resume, which the controller does by hand as returning from the map
        // would.
        shadowOf(map).clickMenuItem(R.id.action_submit);
        assertTrue(map.isFinishing());
        controller.pause().resume();

        Intent toResult = shadowOf(test).getNextStartedActivity();
        assertEquals(TestTabResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("1", toResult.getStringExtra("testId"));
        // No looper time was advanced in this test, so the time taken is "0".
        assertEquals("0", toResult.getStringExtra("timeTaken"));
        assertTrue(test.isFinishing());
        assertEquals(Constants.TestStatusSubmited, state("1"));
        // The submit flag is expected back at 0 once acted on, so it cannot trigger again on a
        // later screen.
        assertEquals(0, Constants.isQmapSubmitClicked);

        TestTabResultActivity result = Robolectric.buildActivity(TestTabResultActivity.class, toResult).setup().get();
        // 2/4 follows from the trace above: questions 1 and 4 right, question 2 wrong, question 3
        // blank; the wait allows the score to fill in after the screen is built.
        TestSupport.awaitCondition(() -> text(result, R.id.bt_display_score).equals("2/4"), 5000);
        // rows follow the header: the third question was not answered
        LinearLayout rows = result.findViewById(R.id.include_detail_result_row);
        assertTrue(((TextView) rows.getChildAt(3).findViewById(R.id.display_userselection)).getText().toString().endsWith("Not Attempted"));
        // Exactly one analytics record is expected, carrying the test id and the count of right
        // answers as userScore.
        TestSupport.awaitCondition(() -> backend.testAnalytics().size() == 1, 5000);
        Map<String, String> analytics = backend.testAnalytics().get(0);
        assertEquals("1", analytics.get("testId"));
        assertEquals("2", analytics.get("userScore"));

        click(result, R.id.buttont_see_result_page);
        Intent toSolutions = shadowOf(result).getNextStartedActivity();
        assertEquals(TestTabResultDetailPage.class.getName(), toSolutions.getComponent().getClassName());
        TestTabResultDetailPage solutions = Robolectric.buildActivity(TestTabResultDetailPage.class, toSolutions).setup().get();
        LinearLayout solutionRows = solutions.findViewById(R.id.include_detail_result_row);
        // Unlike the result screen, the solutions list has one row per question with no header, so
        // child 1 is question 2 and child 2 is question 3.
        assertEquals(4, solutionRows.getChildCount());
        assertTrue(text(solutionRows.getChildAt(1), R.id.display_question).contains("Dakshin Ganga"));
        // Question 2's pick was option 1, Krishna, where Godavari is the right answer.
        assertTrue(text(solutionRows.getChildAt(1), R.id.display_userselection).endsWith(": Krishna"));
        assertTrue(text(solutionRows.getChildAt(1), R.id.display_correctselection).endsWith(": Godavari"));
        assertTrue(text(solutionRows.getChildAt(2), R.id.display_userselection).endsWith("Not Attempted"));
    }

    /**
     * Answers test 2's first question and marks it for review, leaves by back, then checks a new
     * screen restores both and the saved answer counts in the score.
     */
    @Test
    public void answersAndReviewMarksGivenBeforeAPauseAreShownOnResumingAndCounted() {
        // test 2's answers are 2 2 3
        ActivityController<TestTabQuestionActivity> controller = questions("2", "English Grammar Test");
        click(controller.get(), R.id.rb_option2, R.id.cb_mark_review);
        controller.get().onBackPressed();
        // Destroying this instance means the next screen can only find the answer in stored state.
        controller.pause().stop().destroy();

        TestTabQuestionActivity again = questions("2", "English Grammar Test").get();
        assertTrue(checked(again, R.id.rb_option2) && checked(again, R.id.cb_mark_review));
        click(again, R.id.bt_next, R.id.rb_option2, R.id.bt_next, R.id.rb_option1);
        shadowOf(again).clickMenuItem(R.id.action_submit);
        TestTabResultActivity result = Robolectric.buildActivity(TestTabResultActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // With answers 2 2 3: question 1 kept option 2 (right), question 2 got option 2 (right),
        // question 3 got option 1 (wrong), giving 2/3.
        TestSupport.awaitCondition(() -> text(result, R.id.bt_display_score).equals("2/3"), 5000);

        // taken again after the submit, the test starts blank
        TestTabQuestionActivity afresh = questions("2", "English Grammar Test").get();
        // After a submit the test restarts at the first of three questions with no option and no
        // review mark, unlike the resume above.
        assertEquals("1/3", text(afresh, R.id.tv_question_number));
        assertFalse(checked(afresh, R.id.rb_option2) || checked(afresh, R.id.cb_mark_review));
    }

    /**
     * Marks question 1 answered and question 2 for review, checks each map cell's drawable and a
     * recycled cell's rebinding, then jumps to question 4 from the map.
     */
    @Test
    public void qMapJumpsToTheTappedQuestionAndEachCellShowsItsOwnState() {
        ActivityController<TestTabQuestionActivity> controller = questions("1", "General Knowledge Practice Test 1");
        TestTabQuestionActivity test = controller.get();
        // Read through a supplier because the item's visibility changes as the user moves; Submit
        // is expected hidden on question 1 and shown on the last question.
        BooleanSupplier submitShown = () -> ((Toolbar) test.findViewById(R.id.toolbar_questions_map)).getMenu().findItem(R.id.action_submit).isVisible();
        assertFalse(submitShown.getAsBoolean());
        // Option 1 is wrong for question 1, whose answer is 2, yet the cell still shows attempted;
        // question 2 is only marked for review.
        click(test, R.id.rb_option1, R.id.bt_next, R.id.cb_mark_review);
        shadowOf(test).clickMenuItem(R.id.action_qmap);
        TestTabQMapActivity map = Robolectric.buildActivity(TestTabQMapActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        GridView grid = map.findViewById(R.id.question_map_gridview);
        assertEquals(R.drawable.testtab_attempted_bg_with_shadow, background(grid.getChildAt(0)));
        assertEquals(R.drawable.testtab_review_bg_with_shadow, background(grid.getChildAt(1)));

        // a cell the grid recycles for another question shows that question
        View recycled = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
        // Cell 0 is passed as the convertView, so a view that showed question 1 must be rebound to
        // number 3 with the unattempted drawable, not question 1's attempted one.
        assertEquals("3", ((TextView) recycled).getText().toString());
        assertEquals(R.drawable.testtab_unattempted_bg, background(recycled));

        // Cell 3 is question 4; tapping it finishes the map, and the jump is expected once the
        // question screen resumes and the main looper runs its posted work.
        grid.getChildAt(3).performClick();
        assertTrue(map.isFinishing());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/4", text(test, R.id.tv_question_number));
        // The visited flag is expected back at 0 once the jump is handled.
        assertEquals(0, Constants.isQmapVisted);
        assertTrue(submitShown.getAsBoolean());
    }

    /**
     * Moves to question 3 of test 2, lets five seconds pass and leaves by back, then checks the
     * test is stored as paused and reopens at the same question and time.
     */
    @Test
    public void leavingPausesTheTestAndOpeningItAgainResumesAtTheSameQuestionAndTime() {
        ActivityController<TestTabQuestionActivity> controller = questions("2", "English Grammar Test");
        click(controller.get(), R.id.bt_next, R.id.bt_next);
        passSeconds(5);
        // The timer reads minutes and seconds, so 5 seconds of looper time shows 00:05.
        assertEquals("00:05", text(controller.get(), R.id.tv_timer));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(Constants.TestStatusPaused, state("2"));

        TestTabQuestionActivity again = questions("2", "English Grammar Test").get();
        assertEquals("3/3", text(again, R.id.tv_question_number));
        assertEquals("00:05", text(again, R.id.tv_timer));
        passSeconds(2);
        // Two more seconds give 00:07, so the clock carries on from the saved 5 rather than from
        // zero.
        assertEquals("00:07", text(again, R.id.tv_timer));
    }

    @Test
    public void aTimeLimitSubmitsTheTestWhenItRunsOut() {
        // The stand-in serves test 2 with a one-minute limit.
        TestTabQuestionActivity test = questions("2", "English Grammar Test").get();
        click(test, R.id.rb_option2);
        passSeconds(59);
        assertFalse(test.isFinishing());
        // At 59 seconds the screen stays open; the 60th second ends it, reporting the full 60 as
        // time taken and storing the test as submitted.
        passSeconds(1);
        assertTrue(test.isFinishing());
        Intent toResult = shadowOf(test).getNextStartedActivity();
        assertEquals(TestTabResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals("60", toResult.getStringExtra("timeTaken"));
        assertEquals(Constants.TestStatusSubmited, state("2"));
    }

    /**
     * Opens the reading settings twice, first to pick a font size, then night mode, and checks
     * both apply to the question page.
     */
    @Test
    public void readingSettingsChosenFromTheMenuApplyToTheQuestion() {
        TestTabQuestionActivity test = questions("1", "General Knowledge Practice Test 1").get();
        TextView question = test.findViewById(R.id.tv_question);
        // getTextSize is in pixels; the default is expected at 18 and the first font choice at 14.
        assertEquals(18f, question.getTextSize(), 0.01f);
        for (int choice : new int[]{R.id.tvFontSize1, R.id.tvNight}) {
            shadowOf(test).clickMenuItem(R.id.action_settings);
            // The settings screen is started for a result, so its intent is read from the
            // for-result record, not the plain started list.
            ShadowActivity.IntentForResult forResult = shadowOf(test).getNextStartedActivityForResult();
            assertEquals(QuestionairCustomMenuActivity.class.getName(), forResult.intent.getComponent().getClassName());
            QuestionairCustomMenuActivity menu = Robolectric.buildActivity(QuestionairCustomMenuActivity.class, forResult.intent).setup().get();
            click(menu, choice);
            // Robolectric does not pass a result between separately built activities, so the
            // menu's code and data are fed to the question screen's onActivityResult by hand.
            shadowOf(test).receiveResult(forResult.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        }
        assertEquals(14f, question.getTextSize(), 0.01f);
        assertEquals(ContextCompat.getColor(app, R.color.question_night_bg),
                ((ColorDrawable) test.findViewById(R.id.ll_question_page).getBackground()).getColor());
    }

    /**
     * Submits test 1 unanswered, then checks the tab's header counts and that the premium test
     * opens premium or instructions according to the stored is_user_premium flag.
     */
    @Test
    public void testsTabCountsSubmittedTestsAndSendsAnUnpaidUserToPremiumForAPremiumTest() {
        TestTabQuestionActivity test = questions("1", "General Knowledge Practice Test 1").get();
        shadowOf(test).clickMenuItem(R.id.action_submit);
        DashBoard home = home();
        ListView tab = testsTab(home);
        View header = tab.getChildAt(0);
        // Three tests are stored and only test 1 was submitted, so the header shows 3 in all, 1
        // read and 2 unread.
        assertEquals("3", ((TextView) header.findViewById(R.id.tv_total_txt)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_total_read_txt)).getText().toString());
        assertEquals("2", ((TextView) header.findViewById(R.id.tv_total_unread_txt)).getText().toString());

        EasyPadhaiSharedPreferance prefs = new EasyPadhaiSharedPreferance(app);
        prefs.addString("is_user_premium", "false");
        // Row 1 is test 3, the newest after the header; the test expects the flag to be read on
        // each click, so changing it between clicks changes the target.
        tab.performItemClick(tab.getChildAt(1), 1, 0);
        assertEquals(PremiumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        prefs.addString("is_user_premium", "true");
        tab.performItemClick(tab.getChildAt(1), 1, 0);
        Intent toInstructions = shadowOf(home).getNextStartedActivity();
        assertEquals(TestTabInstructionActivity.class.getName(), toInstructions.getComponent().getClassName());
        assertEquals("3", toInstructions.getStringExtra("testId"));
    }

    /**
     * Checks that the header and the footer's View More button both open the category list, and
     * that a category lists only its own tests.
     */
    @Test
    public void theTabsHeaderAndFooterOpenTheCategoriesAndACategoryOpensItsOwnTests() {
        DashBoard home = home();
        ListView tab = testsTab(home);
        tab.getChildAt(0).performClick();
        assertEquals(CategoryActivity1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The footer is fetched from the adapter's last position and its button is clicked, not
        // the row, since a click elsewhere on that row opens nothing.
        tab.getAdapter().getView(tab.getCount() - 1, null, tab).findViewById(R.id.bt_view_more).performClick();
        Intent toCategories = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity1.class.getName(), toCategories.getComponent().getClassName());

        CategoryActivity1 categories = Robolectric.buildActivity(CategoryActivity1.class, toCategories).setup().get();
        ListView list = categories.findViewById(R.id.lv_tests);
        // The category list is expected to hold 12 entries; child 2, the third, is passed on by
        // its name in extra_data.
        assertEquals(12, list.getCount());
        list.getChildAt(2).performClick();
        Intent toCategory = shadowOf(categories).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), toCategory.getComponent().getClassName());
        assertEquals("English", toCategory.getStringExtra("extra_data"));

        CategoryListActivity english = Robolectric.buildActivity(CategoryListActivity.class, toCategory).setup().get();
        ListView tests = english.findViewById(R.id.lv_tests);
        // Only test 2 belongs to category 3, so the English list has one row, with no header
        // before it.
        assertEquals(1, tests.getCount());
        assertEquals("English Grammar Test", ((TextView) tests.getChildAt(0).findViewById(R.id.tv_tests_title)).getText().toString());
    }
}
