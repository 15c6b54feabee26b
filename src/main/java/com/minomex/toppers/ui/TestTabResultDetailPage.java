/*
 * Lists the detailed solution for each question of the test held in Constants.mLoadQuestions; it
 * is opened from the result screen's see-result button. onCreate adds one row per question to a
 * LinearLayout, showing the question, the user's choice, the correct option and any explanation.
 * It sets every text view in the row to the "question_font" size and the Eczar typeface. The
 * footer button returns to DashBoard, and an interstitial requested in onStart is shown on the
 * exits for non-premium users.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.minomex.toppers.R;
import com.minomex.toppers.model.RefreshQuestionTestModel;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

public class TestTabResultDetailPage extends AppCompatActivity {

    private InterstitialAd mInterstitial;
    private android.support.v7.widget.Toolbar mToolbar;
    private RefreshQuestionTestModel mLoadQuestions;

    LinearLayout mLLIncludeLayout;
    Button fotter;

    private EasyPadhaiSharedPreferance mSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.testtab_detail_result_activity);
        mSharedPref = new EasyPadhaiSharedPreferance(this);
        mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Detailed Solution");

        // Create the interstitial.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.full_screen_ad_tests));

        mLoadQuestions = Constants.mLoadQuestions;

        // One solution row per question, as on the result screen: the user's choice, or "Not
        // Attempted", and the correct option.
        mLLIncludeLayout = (LinearLayout) findViewById(R.id.include_detail_result_row);
        // The typeface is created once, outside the loop, and shared by every row.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Eczar-Medium.ttf");
        for (int i = 0; i < mLoadQuestions.getTest().size(); i++) {
            RefreshQuestionTestModel.TestMetadata question = mLoadQuestions.getTest().get(i);
            // Inflating against mLLIncludeLayout with attachToRoot false gives the row that
            // layout's params; addView at the end of the loop attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.testtab_row_detail_result_activity, mLLIncludeLayout, false);
            TextView tvQuestion = (TextView) row.findViewById(R.id.display_question);
            TextView tvUserChoice = (TextView) row.findViewById(R.id.display_userselection);
            TextView tvCorrect = (TextView) row.findViewById(R.id.display_correctselection);
            TextView tvExplination = (TextView) row.findViewById(R.id.tv_explination);

            tvQuestion.setText(Html.fromHtml((i + 1) + ".  " + question.getqText()));
            String userSelectedAns = "";
            // A stored answer such as "2" resolves to the second option's text; null or empty
            // shows "Not Attempted" and leaves userSelectedAns as "".
            if (question.getmUser_ans() != null && !TextUtils.equals(question.getmUser_ans(), "")) {
                userSelectedAns = getOptionString(i, Integer.parseInt(question.getmUser_ans()));
                tvUserChoice.setText(Html.fromHtml("तुमचा पर्याय : " + userSelectedAns));
            } else {
                tvUserChoice.setText("तुमचा पर्याय : Not Attempted");
            }
            // The correct option number is parsed the same way; values outside 1 to 4 give "".
            String correctAns = getOptionString(i, Integer.parseInt(question.getqCorrectOp()));
            tvCorrect.setText(Html.fromHtml("अचूक पर्याय : " + correctAns));
            // Matches on option text rather than number and colours the user choice with
            // coorect_choice_color.
            if (TextUtils.equals(userSelectedAns, correctAns)) {
                tvUserChoice.setTextColor(getResources().getColor(R.color.coorect_choice_color));
            }
            if (question.getqExplanation() != null && !TextUtils.isEmpty(question.getqExplanation())) {
                tvExplination.setText(Html.fromHtml("स्पष्टीकरण : " + question.getqExplanation()));
            } else {
                tvExplination.setVisibility(View.GONE);
            }
            TextView[] texts = {tvQuestion, tvUserChoice, tvCorrect, tvExplination};
            for (TextView text : texts) {
                // No size-code override here: all four views, explanation included, use the parsed
                // "question_font" size.
                text.setTextSize(Integer.parseInt(mSharedPref.getString("question_font")));
                text.setTypeface(font);
            }
            mLLIncludeLayout.addView(row);
        }

        //footer
        fotter = (Button) findViewById(R.id.fotter);


        fotter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TestTabResultDetailPage.this, DashBoard.class);
                startActivity(intent);
                displayInterstitial();
                finish();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key-down; the footer is the exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Option ids 1 to 4 map to getqOp1 through getqOp4 of the question at index; any other id
     * gives "".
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



    @Override
    protected void onStart() {
        super.onStart();
        // A new request on each start, so an ad can be ready when the footer or back is used.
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
        // The superclass call finishes first; the interstitial then shows if it is ready.
        super.onBackPressed();
        displayInterstitial();
    }


}
