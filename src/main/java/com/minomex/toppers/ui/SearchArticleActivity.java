/*
 * Shows the articles that match a search term passed in the starting intent. onCreate reads the
 * term, sets it as the toolbar title and starts the SearchText task. That task queries
 * DatabaseOperations off the main thread, stores the rows in articlesList and then calls setList
 * on the main thread. A tap on a row opens either PremiumActivity or the article detail screen,
 * depending on the article's premium flag and the stored user status. onPause records the scroll
 * position, and the task's final step applies it to the list.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.ArticlesAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class SearchArticleActivity extends AppCompatActivity {

    private ListView lvArticlesList;
    /**
     * Written by SearchText.doInBackground and read afterwards on the main thread by setList and
     * the click listener.
     */
    private List<ArticlesModel> articlesList;
    private ArticlesAdapter mGenericDashboardAdapter;
    private ProgressWheel mProgressWheel;
    private TextView mNoDataTxt;
    private DatabaseOperations mdatabase;
    /**
     * mScrollIndex and mScrollTop are only written in onPause, so they are 0 until the activity
     * has paused once.
     */
    private int mScrollIndex = 0;
    private int mScrollTop = 0;
    private String searchText;
    private Toolbar mToolbar;
    private EasyPadhaiSharedPreferance mEasyPadhaiSharedPreferance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_article_activity);
        mdatabase = new DatabaseOperations(this);
        mEasyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(this);
        lvArticlesList = (android.widget.ListView) findViewById(R.id.lvarticles);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_bar);
        mNoDataTxt = (TextView) findViewById(R.id.tvNoData);
        // The extra is both the query text and the toolbar title; it is null if the starting
        // intent carries no "articleTitle".
        searchText = getIntent().getStringExtra("articleTitle");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchArticleActivity.this.finish();
            }
        });
        getSupportActionBar().setTitle(searchText);
        // The search runs once per activity creation; onResume does not run it again.
        new SearchText().execute();

    }

    @Override
    public void onPause() {
        super.onPause();
        // save index and top position
        mScrollIndex = lvArticlesList.getFirstVisiblePosition();
        View v = lvArticlesList.getChildAt(0);
        // Stores the first child's offset from the top padding. For example, a child top of -30
        // with a padding of 10 stores -40, so a partly scrolled row is restored exactly.
        mScrollTop = (v == null) ? 0 : (v.getTop() - lvArticlesList.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setList() {
        // On an empty result no adapter or click listener is attached; onPostExecute shows the
        // no-data text instead.
        if (articlesList.size() > 0) {
            mGenericDashboardAdapter = new ArticlesAdapter(SearchArticleActivity.this, articlesList);
            lvArticlesList.setAdapter(mGenericDashboardAdapter);
            lvArticlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Converts a ListView position to a list index. With one header view, position
                    // 3 maps to articlesList index 2.
                    int index = position - lvArticlesList.getHeaderViewsCount();
                    // The paywall applies only when the article's flag is exactly 1 and the stored
                    // "is_user_premium" string equals "false"; any other stored value opens the
                    // article.
                    if (articlesList.get(index).getmIsPremium() == 1 && (TextUtils.equals(mEasyPadhaiSharedPreferance.getString("is_user_premium"), "false"))) {
                        Intent mIntent = new Intent(SearchArticleActivity.this, PremiumActivity.class);
                        startActivity(mIntent);
                    } else {
                        // The article id is passed as a String, and null is passed as the third
                        // argument.
                        EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(SearchArticleActivity.this, String.valueOf(articlesList.get(index).getArticleId()), null);

                    }
                }
            });
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker, so the database query stays off the UI thread.
     */
    class SearchText extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mNoDataTxt.setText(getString(R.string.loading_search_data_txt));
            mProgressWheel.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The connection is opened just before the query and closed right after it.
            mdatabase.open();
            articlesList = mdatabase.searchArticles(searchText);
            mdatabase.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setList();
            // The status text is cleared when results exist and set to the no-data message when
            // the list is empty.
            mNoDataTxt.setText(articlesList.size() == 0 ? getString(R.string.no_data_txt) : "");
            // Restores the position saved in onPause; before any pause both values are 0, so the
            // list starts at the top.
            lvArticlesList.setSelectionFromTop(mScrollIndex, mScrollTop);
            mProgressWheel.setVisibility(View.GONE);
        }
    }
}
