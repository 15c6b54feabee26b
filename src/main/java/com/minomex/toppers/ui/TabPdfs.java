/*
 * Builds a dashboard tab that lists up to ten PDFs from the local database under a header showing
 * total, read and unread PDF counts, with a footer button below the list. onCreateView inflates
 * the list, attaches the header and footer, opens the database, runs the queries, closes it, and
 * then fills in the counts; any exception is printed and the partly built root view is still
 * returned. Tapping the header or the footer button opens PDFActivity. onPause records the list's
 * scroll position in two fields and onResume restores it.
 */
package com.minomex.toppers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.AdapterPDFTab;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshPDFModel;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.ArrayList;

public class TabPdfs extends Fragment implements View.OnClickListener {
    // UI Components
    private ListView mPdfListView;

    /**
     * Copy of the up-to-ten items shown in the list; it stays null when the short query returns
     * nothing, and displayFetchedData then sets no adapter.
     */
    private ArrayList<RefreshPDFModel.PDFItem> mPDFInfo;
    private DatabaseOperations mDatabase;
    private View mRootView;
    private Button mBtViewMore;
    private View mAdFragment;
    private final String TAG = TabPdfs.class.getSimpleName();
    /**
     * Adapter position of the first visible row and that row's pixel offset from the list's top
     * padding, written in onPause and replayed in onResume; both start at 0, so the first resume
     * scrolls to the top.
     */
    private int mScrollIndex;
    private int mScrollTop;
    private LinearLayout mLoadingCard;

    //Save position of the listview
    @Override
    public void onPause() {
        super.onPause();
        mScrollIndex = mPdfListView.getFirstVisiblePosition();
        View childAt = mPdfListView.getChildAt(0);
        // Offset example: a first child whose top is at 40 px in a list with 16 px top padding
        // stores 24; an empty list has no child and stores 0.
        mScrollTop = (childAt == null) ? 0: (childAt.getTop() - mPdfListView.getPaddingTop());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            mRootView = inflater.inflate(R.layout.test_listview_activity, container, false);
            // Initialize UI Components
            mPdfListView = (ListView) mRootView.findViewById(R.id.lv_tests);
            mAdFragment = mRootView.findViewById(R.id.adFragment);

            // DB object
            mDatabase = new  DatabaseOperations(getActivity());

            //Linear Layout to inflate the header and footer layout
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View headerLayout = layoutInflater.inflate(R.layout.generic_dashboard_component_headerfor_pdf, null, false);
            View footerLayout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.generic_dashboard_component_fotter, null, false);

            //Adding the header and footer layout
            mPdfListView.addHeaderView(headerLayout);
            // Header and footer are attached before displayFetchedData sets the adapter, which is
            // the order ListView requires on older platform versions.
            mPdfListView.addFooterView(footerLayout);

            mBtViewMore = (Button) footerLayout.findViewById(R.id.bt_view_more);
            mBtViewMore.setText("SEE ALL PDFs");
            mBtViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //On click should take user to all the pdf list
                    Intent intent = new Intent(getActivity(),PDFActivity.class);
                    startActivity(intent);
                }
            });
            //Onclick on the header user can navigate to all pdf listing
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),PDFActivity.class);
                    startActivity(intent);
                }
            });

            //get the textviews and set total number of pdfs, number of read and unread pdfs
            TextView totalTxtTV = (TextView) headerLayout.findViewById(R.id.tv_total_txt);
            TextView totalReadTxtTV = (TextView) headerLayout.findViewById(R.id.tv_total_read_txt);
            TextView totalUnreadTxtTV = (TextView) headerLayout.findViewById(R.id.tv_total_unread_txt);

            mLoadingCard = (LinearLayout) mRootView.findViewById(R.id.card_loading);
            // Every query below runs on this open connection, which is closed right after the read
            // count is fetched.
            mDatabase.open();

            //Get all the pdfs
            ArrayList<RefreshPDFModel.PDFItem> allPdfs = mDatabase.fetchPDFs(-1);

            //Display last 10 pdfs only on the dashboard
            ArrayList<RefreshPDFModel.PDFItem> latestPdfs = mDatabase.fetchPDFs(10);
            // With no PDFs, mPDFInfo stays null and the list keeps no adapter, but the header
            // counts are still set below.
            if (latestPdfs != null && latestPdfs.size() != 0) {
                Log.d(TAG, "size is " + latestPdfs.size());
                mPDFInfo = new ArrayList<>(latestPdfs);

                Log.d(TAG, "Get data from DB");
                //Once data is fetched display the same on the screen.
                displayFetchedData();
            }

            //get read pdf count from the database
            int readPdfCount = mDatabase.getReadPDFCount();
            mDatabase.close();

            //Display ad if present only for non premium users.
            EasyPadhaiUtils.adDisplayPropertyWhenPremium(getActivity(),mAdFragment);

            //Display all the textviews on the dashboard.
            totalTxtTV.setText(String.valueOf(allPdfs.size()));
            totalReadTxtTV.setText(String.valueOf(readPdfCount));
            // Unread is derived rather than queried: 25 PDFs with 7 read shows 18.
            totalUnreadTxtTV.setText(String.valueOf(allPdfs.size() - readPdfCount));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Returned even after a caught exception, so the tab may show a partly filled layout.
        return mRootView;
    }

    @Override
    public void onResume() {
        // Uses the index and pixel offset saved in onPause, so the list comes back at the same row
        // and partial scroll.
        super.onResume();
        //Load the same position on the screen similar to  back button
        mPdfListView.setSelectionFromTop(mScrollIndex, mScrollTop);
    }

    /**
     * Display PDF info on the pdf list.
     */
    private void displayFetchedData() {
        // The adapter is built even for an empty list but is only attached when there are items.
        AdapterPDFTab pdfListAdapter = new AdapterPDFTab(getActivity(), mPDFInfo);
        if (mPDFInfo != null && mPDFInfo.size() > 0) {
            mPdfListView.setAdapter(pdfListAdapter);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows or hides the loading card once onCreateView has found it; before that the field is
     * null and the call does nothing.
     */
    public void setLoadingStatus(boolean status) {
        if(mLoadingCard!=null) {
            mLoadingCard.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }
}
