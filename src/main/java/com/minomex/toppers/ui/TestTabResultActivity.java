/*
 * Shows the score and per-question review for a finished test, built from the shared question set
 * in Constants.mLoadQuestions and the "testName", "timeTaken" and "testId" intent extras. onCreate
 * builds the screen inside one LinearLayout: a header, one row per question, then a footer.
 * Meanwhile calculateResultAsyncTask counts correct answers, writes "correct/total" to the header
 * button and posts the result through RetrofitRestApiProvider. An interstitial is requested in
 * onStart and shown on the exits unless the "is_user_premium" preference is "true". Text size and
 * typeface come from preferences, applied in a fixed order.
 */
package com.minomex.toppers.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.minomex.toppers.R;
import com.minomex.toppers.model.NoResponseModel;
import com.minomex.toppers.model.RefreshQuestionTestModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestTabResultActivity extends AppCompatActivity {

    private Button mBtSeeResultPage;
    private Button mBtDisplayResult;
    private InterstitialAd mInterstitial;
    private android.support.v7.widget.Toolbar mToolbar;
    /**
     * Shared question list read from Constants.mLoadQuestions; the rows, the scoring task and
     * getOptionString all read this one object, so it must be filled before this screen starts.
     */
    private RefreshQuestionTestModel mLoadQuestions;

    LinearLayout mLLIncludeLayout;
    Button fotter;
    /**
     * Read from the "timeTaken" and "testId" intent extras and only passed on to the analytics
     * call after scoring.
     */
    private String timeTaken;
    private String mTestId;

    private EasyPadhaiSharedPreferance mSharedPref;
    /**
     * Last size picked by fontSettings; starts at 14, the same value as its case 1.
     */
    private int mFontSize = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.testtab_result_activity);

        mSharedPref = new EasyPadhaiSharedPreferance(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Header and footer are inflated without a parent and added to mLLIncludeLayout later,
        // header first and footer last, so the question rows sit between them.
        final View headerView = inflater.inflate(R.layout.testtab_result_activity_header, null);
        final View footerView = inflater.inflate(R.layout.testtab_result_activity_fotter, null);

        mBtSeeResultPage = (Button) headerView.findViewById(R.id.buttont_see_result_page);

        mBtDisplayResult = (Button) headerView.findViewById(R.id.bt_display_score);
        mLoadQuestions = Constants.mLoadQuestions;
        mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("testName"));
        timeTaken = getIntent().getStringExtra("timeTaken");
        mTestId = getIntent().getStringExtra("testId");

        mLLIncludeLayout = (LinearLayout) findViewById(R.id.include_detail_result_row);

        mToolbar.setNavigationIcon(R.mipmap.back);
        // Toolbar back shows the interstitial when one is ready, then finishes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayInterstitial();
                finish();

            }
        });

        // Create the interstitial.
        mInterstitial = new InterstitialAd(TestTabResultActivity.this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.full_screen_ad_tests));
        //footer
        fotter = (Button) footerView.findViewById(R.id.fotter);


        // Footer goes to DashBoard, shows the interstitial if ready, and finishes this screen so
        // it does not stay under the dashboard.
        fotter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TestTabResultActivity.this, DashBoard.class);
                startActivity(intent);
                displayInterstitial();
                finish();
            }
        });

        mBtSeeResultPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail page reads the same Constants.mLoadQuestions, so no extras are
                // passed.
                startActivity(new Intent(TestTabResultActivity.this, TestTabResultDetailPage.class));
            }
        });

        // Scoring runs in the background while the rows below are built on the main thread; the
        // header button gets "correct/total" only when onPostExecute runs.
        new calculateResultAsyncTask().execute();

        mLLIncludeLayout.addView(headerView);
        for (int i = 0; i < mLoadQuestions.getTest().size(); i++) {

            LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater1.inflate(R.layout.testtab_row_detail_result_activity, null);

            TextView tvQuestion = (TextView) convertView.findViewById(R.id.display_question);
            TextView tvUserChoice = (TextView) convertView.findViewById(R.id.display_userselection);
            TextView tvCorrect = (TextView) convertView.findViewById(R.id.display_correctselection);
            TextView tvExplination = (TextView) convertView.findViewById(R.id.tv_explination);
            ImageView ivQuestionImageView = (ImageView) convertView.findViewById(R.id.display_image);


            // Numbering is 1-based: index 0 is shown as "1.  " before the question HTML.
            tvQuestion.setText(Html.fromHtml((i + 1) + ".  " + mLoadQuestions.getTest().get(i).getqText()));

            // A null or empty explanation hides its view; otherwise the labelled text is rendered
            // as HTML.
            if (mLoadQuestions.getTest().get(i).getqExplanation() != null && !TextUtils.isEmpty(mLoadQuestions.getTest().get(i).getqExplanation())) {
                tvExplination.setText(Html.fromHtml("स्पष्टीकरण : " + mLoadQuestions.getTest().get(i).getqExplanation()));
            } else {
                tvExplination.setVisibility(View.GONE);
            }

            if (mLoadQuestions.getTest().get(i).getqImage() != null && !TextUtils.isEmpty(mLoadQuestions.getTest().get(i).getqImage())) {

                // The question image is stored as a Base64 string, decoded with DEFAULT flags to
                // bytes and then to a bitmap; questions without one leave the ImageView as the
                // layout defines it.
                byte[] decodedString = Base64.decode(mLoadQuestions.getTest().get(i).getqImage(), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivQuestionImageView.setImageBitmap(bmp);

            }
            // "question_font" is stored as a string and parsed each time; it sets the base size
            // for the question, user choice and correct answer, while the explanation is not sized
            // here.
            tvQuestion.setTextSize(Integer.parseInt(mSharedPref.getString("question_font")));
            tvUserChoice.setTextSize(Integer.parseInt(mSharedPref.getString("question_font")));
            tvCorrect.setTextSize(Integer.parseInt(mSharedPref.getString("question_font")));

            String correctAns = "", userSelectedAns = "";

            // The user answer is an option number as text, e.g. "3" resolves to getqOp3; null or
            // empty counts as not attempted and leaves userSelectedAns as "".
            if (mLoadQuestions.getTest().get(i).getmUser_ans() != null && !TextUtils.equals(mLoadQuestions.getTest().get(i).getmUser_ans(), "")) {

                userSelectedAns = getOptionString(i, Integer.parseInt(mLoadQuestions.getTest().get(i).getmUser_ans()));
                tvUserChoice.setText(Html.fromHtml("तुमचा पर्याय : " + userSelectedAns));

            } else {
                tvUserChoice.setText("तुमचा पर्याय : Not Attempted");
            }

            // The correct option is parsed the same way; a number outside 1 to 4 gives "" from
            // getOptionString.
            correctAns = getOptionString(i, Integer.parseInt(mLoadQuestions.getTest().get(i).getqCorrectOp()));
            tvCorrect.setText(Html.fromHtml("अचूक पर्याय : " + correctAns));


            // Compares the resolved option texts, not the option numbers; on a match the user
            // choice takes coorect_choice_color.
            if (TextUtils.equals(userSelectedAns, correctAns)) {
                tvUserChoice.setTextColor(getResources().getColor(R.color.coorect_choice_color));
            }

            // Eczar is set on all four views first; fontStyleSettings may replace it just below.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Eczar-Medium.ttf");
            tvQuestion.setTypeface(font);
            tvUserChoice.setTypeface(font);
            tvCorrect.setTypeface(font);
            tvExplination.setTypeface(font);

            // Runs after the question_font sizes so a stored size code wins; with code 3 all four
            // views, explanation included, become 16.
            fontSettings(tvQuestion, tvUserChoice, tvCorrect, tvExplination);
            fontStyleSettings(tvQuestion, tvUserChoice, tvCorrect, tvExplination);
            mLLIncludeLayout.addView(convertView);

        }
        mLLIncludeLayout.addView(footerView);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key-down so the default back handling does not act on it; the
        // toolbar and footer are the exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh ad request on each start so an interstitial can be ready when the user leaves.
        AdRequest adRequestInterestial = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequestInterestial);
        Log.d("Ad", "Loading ad...");

    }

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (mInterstitial.isLoaded() && !TextUtils.equals(mSharedPref.getString("is_user_premium"), "true")) {
            mInterstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first; the interstitial is then shown over the
        // next screen.
        super.onBackPressed();
        displayInterstitial();
    }

    /**
     * Maps option ids 1 to 4 to getqOp1 through getqOp4 of the question at index; any other id
     * returns "". For example (0, 2) gives the first question's second option.
     */
    private String getOptionString(int index, int optionId) {
        String optionString = "";
        switch (optionId) {
            case 1:
                optionString = mLoadQuestions.getTest().get(index).getqOp1();
                break;
            case 2:
                optionString = mLoadQuestions.getTest().get(index).getqOp2();
                break;
            case 3:
                optionString = mLoadQuestions.getTest().get(index).getqOp3();
                break;
            case 4:
                optionString = mLoadQuestions.getTest().get(index).getqOp4();
                break;
            default:
                break;
        }

        return optionString;
    }

    /**
     * Counts questions whose stored user answer equals the correct option string; a null on either
     * side is not counted. With 10 questions and 7 matches the button reads "7/10".
     */
    class calculateResultAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Fixed when the task is constructed, from the list size at that moment.
         */
        int total = mLoadQuestions.getTest().size();
        int correct = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < mLoadQuestions.getTest().size(); i++) {
                if (mLoadQuestions.getTest().get(i).getqCorrectOp() != null && mLoadQuestions.getTest().get(i).getmUser_ans() != null && TextUtils.equals(mLoadQuestions.getTest().get(i).getqCorrectOp(), mLoadQuestions.getTest().get(i).getmUser_ans())) {
                    correct++;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so it may update the header button.
            mBtDisplayResult.setText(correct + "/" + total);
            RetrofitRestApiProvider restApiProvider = new RetrofitRestApiProvider(TestTabResultActivity.this, "http://results-api.example");

            // Sends the "user_id" preference, test id, time taken and correct count, all as
            // strings; the outcome goes to mAnalyticsCallback.
            restApiProvider.hitTestAnalytics(mAnalyticsCallback,
                    String.valueOf(mSharedPref.getInt("user_id")),
                    mTestId,
                    timeTaken,
                    String.valueOf(correct));
        }
    }

    /**
     * Both the response and the failure are ignored; nothing on screen depends on the analytics
     * call.
     */
    Callback<NoResponseModel> mAnalyticsCallback = new Callback<NoResponseModel>() {

        @Override
        public void onResponse(Call<NoResponseModel> call, Response<NoResponseModel> response) {
        }

        @Override
        public void onFailure(Call<NoResponseModel> call, Throwable t) {
        }
    };

    void fontSettings(TextView tvQuestion, TextView tvUserChoice, TextView tvCorrect, TextView tvExplination) {

        // Size code from preferences: 1 to 5 map to 14 to 18. Any other code keeps the
        // question_font sizes and leaves the explanation at its layout size.
        switch (mSharedPref.getInt("shared_pref_result_code_for_font_questionair")) {
            case 1:
                mFontSize = 14;
                tvQuestion.setTextSize(mFontSize);
                tvUserChoice.setTextSize(mFontSize);
                tvCorrect.setTextSize(mFontSize);
                tvExplination.setTextSize(mFontSize);
                break;
            case 2:
                mFontSize = 15;

                tvQuestion.setTextSize(mFontSize);
                tvUserChoice.setTextSize(mFontSize);
                tvCorrect.setTextSize(mFontSize);
                tvExplination.setTextSize(mFontSize);

                break;
            case 3:
                mFontSize = 16;

                tvQuestion.setTextSize(mFontSize);
                tvUserChoice.setTextSize(mFontSize);
                tvCorrect.setTextSize(mFontSize);
                tvExplination.setTextSize(mFontSize);

                break;
            case 4:
                mFontSize = 17;

                tvQuestion.setTextSize(mFontSize);
                tvUserChoice.setTextSize(mFontSize);
                tvCorrect.setTextSize(mFontSize);
                tvExplination.setTextSize(mFontSize);

                break;
            case 5:
                mFontSize = 18;

                tvQuestion.setTextSize(mFontSize);
                tvUserChoice.setTextSize(mFontSize);
                tvCorrect.setTextSize(mFontSize);
                tvExplination.setTextSize(mFontSize);

                break;
        }
    }

    void fontStyleSettings(TextView tvQuestion, TextView tvUserChoice, TextView tvCorrect, TextView tvExplination) {

        Typeface typeFace;

        // Style code 8 selects the system default typeface and 9 re-applies Eczar; any other code
        // keeps the Eczar set in onCreate.
        switch (mSharedPref.getInt("shared_pref_result_code_for_fontstyle_questionair")) {

            case 8:
                typeFace = Typeface.DEFAULT;
                tvQuestion.setTypeface(typeFace);
                tvUserChoice.setTypeface(typeFace);
                tvCorrect.setTypeface(typeFace);
                tvExplination.setTypeface(typeFace);
                break;
            case 9:
                Typeface typeFaceTo = Typeface.createFromAsset(getAssets(), "fonts/Eczar-Medium.ttf");
                tvQuestion.setTypeface(typeFaceTo);
                tvUserChoice.setTypeface(typeFaceTo);
                tvCorrect.setTypeface(typeFaceTo);
                tvExplination.setTypeface(typeFaceTo);
                break;

        }

    }


}
