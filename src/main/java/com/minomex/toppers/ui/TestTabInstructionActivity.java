/*
 * Shows the pre-test instruction screen for one test, reusing a dashboard header layout with some
 * sections hidden so it can show the question count and time. The test name and a string test id
 * arrive as intent extras. onCreate looks the test up in the database to fill the two numbers, and
 * the take-test button forwards the same extras to TestTabQuestionActivity. The premium status
 * check is repeated on every resume.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.Test;
import com.minomex.toppers.utils.EasyPadhaiUtils;

public class TestTabInstructionActivity extends AppCompatActivity {

    private TextView mTvInstructions;
    private Toolbar mToolbar;
    private DatabaseOperations mdatabase;

    @Override
    protected void onResume() {
        super.onResume();
        EasyPadhaiUtils.validateUserPremiumStatus(TestTabInstructionActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testtab_instruction_pages);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);

        //get the textviews for the number of questions and the test duration
        TextView totalTxtTV = (TextView) findViewById(R.id.tv_total_txt);
        TextView totalReadTxtTV = (TextView) findViewById(R.id.tv_total_read_txt);

        mTvInstructions = (TextView)findViewById(R.id.tv_instructions);
        // Builds the numbered instructions from inline HTML so that parts of the text can be
        // coloured with font tags.
        mTvInstructions.setText(Html.fromHtml("सूचना : <br><br>१) सर्व प्रश्न सोडवणे आवश्यक आहे.<br><br>२) प्रत्येक अचूक उत्तरासाठी <font color=\"#00796b\">१ गुण </font> असेल.<br><br>३) प्रश्नपत्रिका तपासण्यासाठी जमा करण्यासाठी <font color=\"#ffa000\"> शेवटच्या प्रश्नाच्या पानावर सर्वात वर उजव्या बाजूला Submit </font>हे बटन आहे.<br><br>४) <font color=\"#F44336\"> प्रश्नपत्रिका सोडवताना मध्येच Submit करण्यासाठी Q-Map या बटनावर स्पर्श करावा. पुढे येणाऱ्या पानावर Submit बटन आहे.</font>"));
        TextView totalSubTxtTV = (TextView) findViewById(R.id.tv_total_subtxt);
        TextView totalReadSubTxtTV = (TextView) findViewById(R.id.tv_total_read_subtxt);

        // Hiding views not required on this page
        findViewById(R.id.llsection1).setVisibility(View.GONE);
        findViewById(R.id.tvSeperator).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_question_article_title)).setText("Instructions");
        ((TextView) findViewById(R.id.tv_total_unread_txt)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_total_unread_subtxt)).setVisibility(View.GONE);

        totalSubTxtTV.setText(getResources().getString(R.string.question_txt));
        totalReadSubTxtTV.setText(getResources().getString(R.string.minute_txt));
        // The question count uses the read colour and the duration uses the unread colour,
        // matching the two header columns that remain visible.
        totalSubTxtTV.setTextColor(getResources().getColor(R.color.dasnboard_header_read_txt));
        totalTxtTV.setTextColor(getResources().getColor(R.color.dasnboard_header_read_txt));
        totalReadSubTxtTV.setTextColor(getResources().getColor(R.color.dasnboard_header_unread_txt));
        totalReadTxtTV.setTextColor(getResources().getColor(R.color.dasnboard_header_unread_txt));


        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title comes from the testName extra; a missing extra yields a null title.
        getSupportActionBar().setTitle(getIntent().getStringExtra("testName"));

        //The test id is passed in by the previous activity.
        mdatabase = new DatabaseOperations(TestTabInstructionActivity.this);

        Test.TestInfo testInfo;
        mdatabase.open();
        // The id is carried as a string and parsed here; a missing or non-numeric testId throws,
        // and onCreate has no catch for it.
        testInfo = mdatabase.getTestInfo(Integer.parseInt(getIntent().getStringExtra("testId").toString()));
        mdatabase.close();
        // The looked-up test supplies the question total and the value shown beside the minute
        // label.
        totalTxtTV.setText(String.valueOf(testInfo.getTotalNoOfQuestion()));
        totalReadTxtTV.setText(String.valueOf(testInfo.getTimeToStartTest()));
    }

    //It handles the click events
    public void onClick(View v) {
        // Only the take-test button is handled; other ids are ignored.
        if (v.getId() == R.id.bt_take_test) {
            Intent intent = new Intent(TestTabInstructionActivity.this, TestTabQuestionActivity.class);
            intent.putExtra("testId", getIntent().getStringExtra("testId").toString());
            intent.putExtra("testName", getIntent().getStringExtra("testName"));//put the name of the test
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the question screen
            // skips the instructions.
            finish();
        }
    }
}
