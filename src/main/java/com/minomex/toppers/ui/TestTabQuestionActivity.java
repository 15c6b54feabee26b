/*
 * The screen where the user takes a test. It reads the test's questions from the content column
 * into the shared Constants.mLoadQuestions, which the question map and the result screen read
 * too, and shows one question at a time. An answer is stored as the option's number "1"-"4", the
 * form the result screen compares with qCorrectOp. Leaving without submitting saves the test as
 * paused with its question, seconds and answers, and opening it again resumes there. The question
 * map hands a jump or a submit back through static flags in Constants, read and reset on resume.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.jsonparser.EasyPadhaiJsonParser;
import com.minomex.toppers.model.RefreshQuestionTestModel;
import com.minomex.toppers.model.Test;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

public class TestTabQuestionActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_SETTINGS = 100;

    private Toolbar mToolbar;
    private TextView mTvQuestionNumber, mTvTimer, mTvQuestion;
    private ImageView mIvQuestionImage;
    private RadioButton[] mRbOptions;
    private CheckBox mCbMarkReview;
    private Button mBtPrevious, mBtNext;
    private LinearLayout mLLQuestionPage;

    private DatabaseOperations mDatabase;
    private EasyPadhaiSharedPreferance mSharedPref;
    private RefreshQuestionTestModel mLoadQuestions;
    private String mTestId, mTestName;
    private int mCurrentQuestion;
    /**
     * Set once the test is submitted, so leaving afterwards does not save it as paused.
     */
    private boolean mIsSubmitted;

    /**
     * Seconds used so far; the limit is time_for_start in seconds, 0 when the test has none.
     */
    private int mSeconds = 0;
    private int mTimeLimit;
    Handler handle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testtab_question_activity);

        mTestId = getIntent().getStringExtra("testId");
        mTestName = getIntent().getStringExtra("testName");

        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle(mTestName);

        mTvQuestionNumber = (TextView) findViewById(R.id.tv_question_number);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mIvQuestionImage = (ImageView) findViewById(R.id.iv_question_image);
        mRbOptions = new RadioButton[]{(RadioButton) findViewById(R.id.rb_option1), (RadioButton) findViewById(R.id.rb_option2),
                (RadioButton) findViewById(R.id.rb_option3), (RadioButton) findViewById(R.id.rb_option4)};
        mCbMarkReview = (CheckBox) findViewById(R.id.cb_mark_review);
        mBtPrevious = (Button) findViewById(R.id.bt_previous);
        mBtNext = (Button) findViewById(R.id.bt_next);
        mLLQuestionPage = (LinearLayout) findViewById(R.id.ll_question_page);
        mSharedPref = new EasyPadhaiSharedPreferance(this);

        // Flags left by an earlier question map must not act on this test.
        Constants.isQmapSubmitClicked = 0;
        Constants.isQmapVisted = 0;

        mDatabase = new DatabaseOperations(this);
        mDatabase.open();
        Test.TestInfo testInfo = mDatabase.getTestInfo(Integer.parseInt(mTestId));
        mLoadQuestions = (RefreshQuestionTestModel) EasyPadhaiJsonParser.parseJsonStringToType(this,
                testInfo.getContent(), RefreshQuestionTestModel.class);
        Constants.mLoadQuestions = mLoadQuestions;

        // A paused test goes on at its saved question with its saved seconds.
        int startQuestion = 0;
        if (TextUtils.equals(mDatabase.checkTestState(mTestId), Constants.TestStatusPaused)) {
            Test.TestInfo pausedInfo = mDatabase.getPausedTestMetaData(mTestId);
            mSeconds = Integer.parseInt(pausedInfo.getTestTimer());
            startQuestion = Integer.parseInt(pausedInfo.getTestQuestionState());
        } else {
            // A test started afresh starts blank, whatever answers an earlier pause stored.
            for (RefreshQuestionTestModel.TestMetadata question : mLoadQuestions.getTest()) {
                question.setmUser_ans(null);
                question.setIsattempted(null);
                question.setMarkedForReview(null);
            }
        }
        mTimeLimit = mDatabase.getTestEndTime(mTestId).getTimeToStartTest() * 60;
        mDatabase.close();

        applyReadingSettings();
        showQuestion(startQuestion);
        showTime();
    }

    /**
     * Shows question index (0-based) with the user's earlier answer and review mark.
     */
    private void showQuestion(int index) {
        mCurrentQuestion = index;
        RefreshQuestionTestModel.TestMetadata question = mLoadQuestions.getTest().get(index);
        int total = mLoadQuestions.getTest().size();

        mTvQuestionNumber.setText((index + 1) + "/" + total);
        mTvQuestion.setText(Html.fromHtml(question.getqText()));
        if (question.getqImage() != null && !TextUtils.isEmpty(question.getqImage())) {
            byte[] decodedString = Base64.decode(question.getqImage(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mIvQuestionImage.setImageBitmap(bmp);
            mIvQuestionImage.setVisibility(View.VISIBLE);
        } else {
            mIvQuestionImage.setVisibility(View.GONE);
        }

        String[] options = {question.getqOp1(), question.getqOp2(), question.getqOp3(), question.getqOp4()};
        ((RadioGroup) mRbOptions[0].getParent()).clearCheck();
        for (int i = 0; i < mRbOptions.length; i++) {
            mRbOptions[i].setText(Html.fromHtml(options[i]));
            mRbOptions[i].setChecked(TextUtils.equals(question.getmUser_ans(), String.valueOf(i + 1)));
        }
        mCbMarkReview.setChecked(question.getMarkedForReview() != null && question.getMarkedForReview());

        mBtPrevious.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        mBtNext.setVisibility(index < total - 1 ? View.VISIBLE : View.INVISIBLE);
        // Submit sits on the last question's page; the question map has its own.
        supportInvalidateOptionsMenu();
    }

    private void showTime() {
        mTvTimer.setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
    }

    //It handles the click events of the options, the review mark and previous / next.
    public void onClick(View v) {
        RefreshQuestionTestModel.TestMetadata question = mLoadQuestions.getTest().get(mCurrentQuestion);
        switch (v.getId()) {
            case R.id.rb_option1:
            case R.id.rb_option2:
            case R.id.rb_option3:
            case R.id.rb_option4:
                // The option's tag is its number, the form qCorrectOp has.
                question.setmUser_ans(v.getTag().toString());
                question.setIsattempted(true);
                break;
            case R.id.cb_mark_review:
                question.setMarkedForReview(mCbMarkReview.isChecked());
                break;
            case R.id.bt_previous:
                showQuestion(mCurrentQuestion - 1);
                break;
            case R.id.bt_next:
                showQuestion(mCurrentQuestion + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Counts a second at a time while the screen is in front; reaching the limit submits.
     */
    private void startTimer() {
        final Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                mSeconds++;
                if (mTimeLimit > 0 && mSeconds >= mTimeLimit) {
                    submitTest();
                    return;
                }
                handle.postDelayed(this, 1000);
                showTime();
            }
        };
        handle.removeCallbacksAndMessages(null);
        handle.postDelayed(timerRunnable, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The question map sets these before it finishes.
        if (Constants.isQmapSubmitClicked == 1) {
            Constants.isQmapSubmitClicked = 0;
            submitTest();
            return;
        }
        if (Constants.isQmapVisted == 1) {
            Constants.isQmapVisted = 0;
            showQuestion(Constants.questionSharedClickedPosition);
        }
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handle.removeCallbacksAndMessages(null);
        if (!mIsSubmitted) {
            mDatabase.open();
            mDatabase.changeTestStatusAndTimespan(mTestId, Constants.TestStatusPaused, String.valueOf(mSeconds));
            mDatabase.updateTestQuestionState(mTestId, mCurrentQuestion);
            mDatabase.updateTestContent(mTestId, EasyPadhaiJsonParser.convertTypeToJson(this, mLoadQuestions,
                    RefreshQuestionTestModel.class));
            mDatabase.close();
        }
    }

    private void submitTest() {
        mIsSubmitted = true;
        handle.removeCallbacksAndMessages(null);
        mDatabase.open();
        mDatabase.changeTestStatusAndTimespan(mTestId, Constants.TestStatusSubmited, String.valueOf(mSeconds));
        mDatabase.updateTestQuestionState(mTestId, 0);
        mDatabase.close();

        Intent intent = new Intent(TestTabQuestionActivity.this, TestTabResultActivity.class);
        intent.putExtra("testName", mTestName);
        intent.putExtra("testId", mTestId);
        intent.putExtra("timeTaken", String.valueOf(mSeconds));
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_testtab_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_submit).setVisible(mCurrentQuestion == mLoadQuestions.getTest().size() - 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_qmap:
                Intent intent = new Intent(TestTabQuestionActivity.this, TestTabQMapActivity.class);
                intent.putExtra("testName", mTestName);
                startActivity(intent);
                return true;
            case R.id.action_submit:
                submitTest();
                return true;
            case R.id.action_settings:
                startActivityForResult(new Intent(TestTabQuestionActivity.this, QuestionairCustomMenuActivity.class), REQUEST_CODE_SETTINGS);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * The settings screen stores its choice in the preferences before it returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            applyReadingSettings();
        }
    }

    /**
     * Font size codes 1-5 give 14-18 sp as on the result screen (else the question_font size),
     * 7 is night and 6 day, 8 the default typeface and 9 or nothing stored Eczar.
     */
    private void applyReadingSettings() {
        int fontSize = Integer.parseInt(mSharedPref.getString("question_font"));
        int fontCode = mSharedPref.getInt("shared_pref_result_code_for_font_questionair");
        if (fontCode >= 1 && fontCode <= 5) {
            fontSize = 13 + fontCode;
        }
        boolean night = mSharedPref.getInt("shared_pref_result_code_for_daynight_questionair") == 7;
        Typeface typeface = mSharedPref.getInt("shared_pref_result_code_for_fontstyle_questionair") == 8
                ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/Eczar-Medium.ttf");

        mLLQuestionPage.setBackgroundColor(ContextCompat.getColor(this, night ? R.color.question_night_bg : android.R.color.white));
        TextView[] texts = {mTvQuestion, mRbOptions[0], mRbOptions[1], mRbOptions[2], mRbOptions[3], mCbMarkReview};
        for (TextView text : texts) {
            text.setTextSize(fontSize);
            text.setTypeface(typeface);
            text.setTextColor(ContextCompat.getColor(this, night ? R.color.content_text_light : R.color.content_text));
        }
    }
}
