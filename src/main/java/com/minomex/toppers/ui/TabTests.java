/*
 * Builds the tests dashboard tab: up to ten tests from the local database under a header with
 * total, submitted and not-submitted counts, plus a footer button, where both header and footer
 * open CategoryActivity1. onCreateView does all setup in one try block around a database open and
 * close. It then wires item taps, which send a premium-only test to PremiumActivity when the
 * stored premium flag reads false, and otherwise open TestTabInstructionActivity with the test's
 * name and id. onPause saves and onResume restores the list position through mScrollIndex and
 * mScrollTop.
 */
package com.minomex.toppers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.AdapterTestTab;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.Test;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.ArrayList;

public class TabTests extends Fragment implements View.OnClickListener {
    private ListView mTestsListView;

    /**
     * Backs both the adapter and the tap handler, which indexes into it by row; null when the
     * short query returns nothing.
     */
    private ArrayList<Test.TestInfo> mTestsInfo;
    private DatabaseOperations mDatabase;
    private View mRootView;
    private Button mBtViewMore;
    private View mAdFragment;
    private final String TAG = TabTests.class.getSimpleName();

    /**
     * Read on each item tap, so a change to the stored premium flag takes effect without
     * rebuilding the tab.
     */
    private EasyPadhaiSharedPreferance mEasyPadhaiSharedPreferance;
    /**
     * First visible adapter position and its pixel offset below the top padding; both are zero
     * until the first pause.
     */
    private int mScrollIndex;
    private int mScrollTop;
    private LinearLayout mLoadingCard;

    //Save position of the listview
    @Override
    public void onPause() {
        super.onPause();
        mScrollIndex = mTestsListView.getFirstVisiblePosition();
        View childAt = mTestsListView.getChildAt(0);
        // Example: a first child whose top is at 30 px with 8 px top padding stores 22.
        mScrollTop = (childAt == null) ? 0 : (childAt.getTop() - mTestsListView.getPaddingTop());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            mRootView = inflater.inflate(R.layout.test_listview_activity, container, false);

            //shared preference to know the premium status of the user.
            mEasyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(getActivity());

            // Initialize UI Components
            mTestsListView = (ListView) mRootView.findViewById(R.id.lv_tests);
            mAdFragment = mRootView.findViewById(R.id.adFragment);

            // DB object
            mDatabase = new DatabaseOperations(getActivity());

            //Linear Layout to inflate the header and footer layout
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View headerLayout = layoutInflater.inflate(R.layout.generic_dashboard_component_header, null, false);
            View footerLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.generic_dashboard_component_fotter, null, false);

            //Adding the header and footer layout
            mTestsListView.addHeaderView(headerLayout);
            // Attached before any adapter is set, which is the order ListView needs on older
            // platform versions; the header also counts as position 0 for the item listener.
            mTestsListView.addFooterView(footerLayout);

            mBtViewMore = (Button) footerLayout.findViewById(R.id.bt_view_more);
            mBtViewMore.setText("SEE ALL TESTS");
            mBtViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //On click should take user to all the test list present in category tab
                    Intent intent = new Intent(getActivity(), CategoryActivity1.class);
                    startActivity(intent);
                }
            });

            //Onclick on the header user can navigate to all test listing
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CategoryActivity1.class);
                    startActivity(intent);
                }
            });

            //get the textviews and set total number of test , number of submitted and not submitted test
            TextView totalTxtTV = (TextView) headerLayout.findViewById(R.id.tv_total_txt);
            TextView totalReadTxtTV = (TextView) headerLayout.findViewById(R.id.tv_total_read_txt);
            TextView totalUnreadTxtTV = (TextView) headerLayout.findViewById(R.id.tv_total_unread_txt);

            mLoadingCard = (LinearLayout) mRootView.findViewById(R.id.card_loading);
            // All three queries use this open connection, which is closed right after the
            // submitted count.
            mDatabase.open();

            //Get all the tests details
            ArrayList<Test.TestInfo> allTestInfo = mDatabase.fetchTestDetails(-1, -1);

            //Display last 10 test only on the dashboard
            ArrayList<Test.TestInfo> latestTests = mDatabase.fetchTestDetails(-1, 10);
            // With no tests, no adapter is set and mTestsInfo stays null, yet the header counts
            // are still filled below.
            if (latestTests != null && latestTests.size() != 0) {
                Log.d(TAG, "size is " + latestTests.size());
                mTestsInfo = new ArrayList<>(latestTests);

                Log.d(TAG, "Get data from DB");
                //Once data is fetched display the same on the screen.
                displayFetchedData();
            }

            //get submitted test count from the database
            int submittedTestCount = mDatabase.getSubmittedTest();
            mDatabase.close();

            /***  Ads of the page ***/
            //Display ad if present only for non premium users.
            EasyPadhaiUtils.adDisplayPropertyWhenPremium(getActivity(), mAdFragment);

            //Display all the textviews on the dashboard.
            totalTxtTV.setText(String.valueOf(allTestInfo.size()));
            totalReadTxtTV.setText(String.valueOf(submittedTestCount));
            // Not-submitted is total minus submitted, for example 40 tests with 12 submitted shows
            // 28.
            totalUnreadTxtTV.setText(String.valueOf(allTestInfo.size() - submittedTestCount));

            /***  Onclick for each item **/
            mTestsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the list position to a data index by removing the header rows: with
                    // one header, the first test row arrives as position 1 and maps to index 0.
                    int listenerPos = position - mTestsListView.getHeaderViewsCount();
                    // The header and footer rows hold no test.
                    if (mTestsInfo == null || listenerPos < 0 || listenerPos >= mTestsInfo.size()) {
                        return;
                    }
                    // Both conditions must hold to redirect: the test is flagged premium (1) and
                    // the saved is_user_premium string equals "false"; any other stored value lets
                    // the test open.
                    if (mTestsInfo.get(listenerPos).getIsPremium() == 1 && TextUtils.equals(mEasyPadhaiSharedPreferance.getString("is_user_premium"), String.valueOf(false))) {
                        Intent intent = new Intent(getActivity(), PremiumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TestTabInstructionActivity.class);
                        // Name and id travel as extras, and the instruction screen reads both back
                        // with getStringExtra.
                        intent.putExtra("testName", mTestsInfo.get(listenerPos).getTestName());
                        intent.putExtra("testId", mTestsInfo.get(listenerPos).getTestId());
                        startActivity(intent);
                    }

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Returned even if setup failed part-way, leaving whatever had already been built.
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Load the same position on the screen similar to  back button
        mTestsListView.setSelectionFromTop(mScrollIndex, mScrollTop);
    }

    /**
     * Display TestInfo on tests list.
     */
    private void displayFetchedData() {
        AdapterTestTab testListAdapter = new AdapterTestTab(getActivity(), mTestsInfo);
        if (mTestsInfo != null && mTestsInfo.size() > 0) {
            mTestsListView.setAdapter(testListAdapter);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows or hides the loading card once onCreateView has found it; earlier calls do nothing.
     */
    public void setLoadingStatus(boolean status) {
        if(mLoadingCard!=null) {
            mLoadingCard.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }
}
