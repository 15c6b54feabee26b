/*
 * Shows up to 50 PDF entries from the local database in a list through AdapterPDFTab. The data is
 * read once in onCreate, between DatabaseOperations.open() and close(). With no rows the list gets
 * no adapter and stays empty. onPause saves the list position and onResume restores it, so
 * returning to the screen keeps the scroll place.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.AdapterPDFTab;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshPDFModel;
import com.minomex.toppers.utils.Constants;

import java.util.ArrayList;

public class PDFActivity extends AppCompatActivity
        implements View.OnClickListener {

    private final String TAG = PDFActivity.class.getSimpleName();
    private Button mBtViewMore;
    private DatabaseOperations mDatabase;
    private ArrayList<RefreshPDFModel.PDFItem> mPDFInfo;
    private ListView mPdfListView;
    private int mScrollIndex;
    private int mScrollTop;
    private Toolbar mToolbar;
    private LinearLayout mLoadingCard;

    @Override
    public void onPause() {
        super.onPause();
        // Stores the first visible row and that row's pixel offset from the list's top padding.
        // For example, index 12 with the top at -30 brings back the same partly scrolled row. With
        // no child views the offset falls back to 0.
        mScrollIndex = mPdfListView.getFirstVisiblePosition();
        View firstChild = mPdfListView.getChildAt(0);
        mScrollTop = (firstChild == null ? 0 : firstChild.getTop() - mPdfListView.getPaddingTop());

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_listview_activity);

        mPdfListView = (ListView) findViewById(R.id.lv_tests);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_pdf);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDatabase = new DatabaseOperations(PDFActivity.this);
        mLoadingCard = (LinearLayout) findViewById(R.id.card_loading);
        mDatabase.open();
        // The argument 50 caps how many PDF entries are read; a null or empty result leaves
        // mPDFInfo unset and no adapter attached.
        ArrayList<RefreshPDFModel.PDFItem> pdfs = mDatabase.fetchPDFs(50);
        if (pdfs != null && pdfs.size() != 0) {
            Log.d(TAG, "size is " + pdfs.size());
            // A new list is built from the database result, so the adapter holds its own list
            // instance rather than the one returned by fetchPDFs.
            mPDFInfo = new ArrayList<>(pdfs);
            Log.d(TAG, "Get data from DB");
            displayFetchedData();
        }
        mDatabase.getSubmittedTest();

        mDatabase.close();


        mPdfListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PDFActivity.this, PdfDetailActivity.class);
                intent.putExtra(Constants.EXTRA_ID, mPDFInfo.get(position).getTitle());
                intent.putExtra(Constants.EXTRA_DATA, mPDFInfo.get(position).getMobileUrl());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the index and offset saved in onPause. On the first resume both are 0, which
        // shows the top of the list.
        mPdfListView.setSelectionFromTop(mScrollIndex, mScrollTop);
    }

    @Override
    public void onClick(View view) {

    }

    private void displayFetchedData() {
        AdapterPDFTab adapterPDFTab = new AdapterPDFTab(this, mPDFInfo);
        // The adapter is attached only for a non-empty list; onCreate already calls this method
        // only in that case.
        if (mPDFInfo != null && mPDFInfo.size() > 0) {
            mPdfListView.setAdapter(adapterPDFTab);
        }

    }

    public void setLoadingStatus(boolean isLoading) {
        if (mLoadingCard != null) {
            mLoadingCard.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }


}
