/*
 * Lists the tests of one category and sends a tap either to PremiumActivity or to
 * TestTabInstructionActivity. onCreate parses the category id from the intent and fetches that
 * category's tests from DatabaseOperations. It opens the database only for those reads. It then
 * binds the tests through AdapterTestTab, and the click handler reads mTestsInfo from that same
 * fetch. onPause stores the scroll position in two fields that onResume applies again.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.AdapterTestTab;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.Test;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.ArrayList;

/**
 * Lists the tests of the category passed in the intent extras.
 */
public class CategoryListActivity extends AppCompatActivity implements View.OnClickListener{

    private final String TAG = CategoryListActivity.class.getSimpleName();
    /**
     * These hold the first visible row and its pixel offset. onPause writes them and onResume
     * reads them. Both start at 0, so the first resume scrolls to the top.
     */
    private int mScrollIndex, mScrollTop;
    private Button                  mBtViewMore;
    private View                    mAdFragment;
    private ListView                mTestsListView;
    private LinearLayout            mLoadingCard;
    private DatabaseOperations      mDatabase;
    private ArrayList<Test.TestInfo> mTestsInfo;
    private Toolbar toolbar;
    private EasyPadhaiSharedPreferance easyPadhaiSharedPreferance;

    /*
     * callback is used to remember state of a scroll before changing orientation.
      * saved state will be used in onResume to restore a current scroll in listview
      */
    @Override
    public void onPause() {
        super.onPause();
        mScrollIndex = mTestsListView.getFirstVisiblePosition();
        View v = mTestsListView.getChildAt(0);
        // For example, if row 3 is first visible with its top at -40 and the top padding is 8,
        // mScrollTop becomes -48. With no visible children the offset falls back to 0.
        mScrollTop = (v == null) ? 0 : (v.getTop() - mTestsListView.getPaddingTop());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_listview_activity);

        mTestsListView = (ListView) findViewById(R.id.lv_tests);
        easyPadhaiSharedPreferance=new EasyPadhaiSharedPreferance(this);
        mAdFragment = findViewById(R.id.adFragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationIcon(R.mipmap.back);
        getSupportActionBar().setTitle(getIntent().getStringExtra("extra_data"));
        mDatabase = new DatabaseOperations(this);

        mLoadingCard = (LinearLayout)findViewById(R.id.card_loading);

        // The database stays open only until the close below. Later writes have to reopen it
        // themselves.
        mDatabase.open();
        EasyPadhaiUtils.adDisplayPropertyWhenPremium(this, mAdFragment);

        // A missing or non-numeric "extra_id" makes parseInt throw NumberFormatException, which
        // ends onCreate. This call always passes -1 as the second argument.
        ArrayList<Test.TestInfo> tempTestsinfo =
                mDatabase.fetchTestDetails(Integer.parseInt(getIntent().getStringExtra("extra_id")), -1);

        // When the query returns null or no rows, mTestsInfo stays null and no adapter is set. The
        // list then stays empty, so the click handler is never reached.
        if (tempTestsinfo != null && tempTestsinfo.size() != 0) {
            Log.d(TAG, "size is " + tempTestsinfo.size());
            mTestsInfo = new ArrayList<Test.TestInfo>(tempTestsinfo);

            Log.d(TAG, "Get data from DB");
            displayFetchedData();
        }
        mDatabase.getSubmittedTest();
        mDatabase.close();

        mTestsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                final int pos = position - mTestsListView.getHeaderViewsCount() - mTestsListView.getHeaderViewsCount();
                // PremiumActivity opens only when the test is flagged premium (1) and the stored
                // "is_user_premium" is exactly "false". TextUtils.equals returns false for a null
                // stored value, so a user with no stored flag goes on to the test.
                if(mTestsInfo.get(pos).getIsPremium() == 1 && TextUtils.equals(easyPadhaiSharedPreferance.getString("is_user_premium"),"false")){
                Intent i=new Intent(CategoryListActivity.this,PremiumActivity.class);
                startActivity(i);
                }else{
                    // The test is marked read before the instructions open. The database has to be
                    // reopened here because onCreate closed it after the fetch.
                    mDatabase.open();
                    mDatabase.updateTestReadStatus(mTestsInfo.get(pos).getTestId());
                    mDatabase.close();

                    Intent testInstructionIntent = new Intent(CategoryListActivity.this,
                            TestTabInstructionActivity.class);
                    testInstructionIntent.putExtra("testName", mTestsInfo.get(pos).getTestName());
                    testInstructionIntent.putExtra("testId", mTestsInfo.get(pos).getTestId());
                    startActivity(testInstructionIntent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mTestsListView.setSelectionFromTop(mScrollIndex, mScrollTop);
    }

    private void displayFetchedData() {

        // The adapter is attached only when there is at least one test; otherwise the ListView
        // keeps no adapter.
        AdapterTestTab mAdapter = new AdapterTestTab(this, mTestsInfo);
        if(mTestsInfo != null && mTestsInfo.size() > 0) {
            mTestsListView.setAdapter(mAdapter);
        }
    }

    public void setLoadingStatus(boolean status) {
        if(mLoadingCard != null) {
            mLoadingCard.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

}
