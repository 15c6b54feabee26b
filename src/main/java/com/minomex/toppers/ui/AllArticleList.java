/*
 * Lists the articles in the local database for the month and year passed in the launching intent,
 * and opens either an article or the premium screen when a row is tapped. onCreate reads the
 * intent extras and queries the database once to decide whether the no-data text is shown, then
 * logs an analytics event. onResume queries again, rebuilds the adapter through setList and
 * restores the scroll position saved by onPause. mScrollIndex and mScrollTop carry that position
 * from onPause to the next onResume.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.ArticlesAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.List;

public class AllArticleList extends AppCompatActivity {
    private LinearLayout mLoadingCard;
    private Toolbar mToolbar;
    private ArticlesAdapter mGenericDashboardAdapter;
    private ListView lvArticlesList;
    private TextView tvNoData;
    private DatabaseOperations mdatabase;
    private List<ArticlesModel> articlesList;
    private EasyPadhaiSharedPreferance mEasyPadhaiSharedPreferance;
    private int mCategoryMonth;
    /**
     * Adapter position of the first visible row, saved in onPause.
     */
    private int mScrollIndex;
    /**
     * Pixel offset of that row's top edge from the list's top padding, saved in onPause; negative
     * when the row is partly scrolled off.
     */
    private int mScrollTop;

    /**
     * Save position when user back from second activity to first activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Save ListView state @ onPause
        mScrollIndex = lvArticlesList.getFirstVisiblePosition();
        View v = lvArticlesList.getChildAt(0);
        // Example: if row 4 is first and its top is 30px above the padding, mScrollTop is -30. An
        // empty list has no child, so the offset is 0.
        mScrollTop = (v == null) ? 0 : (v.getTop() - lvArticlesList.getPaddingTop());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_activity_article_list);
        mEasyPadhaiSharedPreferance=new EasyPadhaiSharedPreferance(AllArticleList.this);
        mdatabase = new DatabaseOperations(this);
        lvArticlesList = (ListView) findViewById(R.id.lvarticles);
        mToolbar=(Toolbar)findViewById(R.id.toolbar_article_webview);
        tvNoData=(TextView)findViewById(R.id.tvNoData);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(getIntent().getStringExtra("categoryName"));
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        lvArticlesList = (ListView) findViewById(R.id.lvarticles);
        mLoadingCard = (LinearLayout) findViewById(R.id.card_loading);
        mdatabase.open();
        // Missing extras default to 0 for both month and year.
        mCategoryMonth = getIntent().getIntExtra("categoryMonth", 0);
        int categoryYear = getIntent().getIntExtra("categoryYear", 0);
        articlesList = mdatabase.fetchAllArticles(mCategoryMonth, categoryYear, -1);

        mdatabase.close();
        // This result only decides the no-data text; the list itself is filled in onResume.
        if (articlesList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }




        // Analytics event for opening the article list
        EasyPadhaiUtils.SendEventGoogleAnalytics("article-list-page", "", "category name : " + Constants.getCategoryName(mCategoryMonth), this);


    }

    @Override
    public void onResume() {
        super.onResume();

        mdatabase.open();
        int categoryYear = getIntent().getIntExtra("categoryYear", 0);
        mCategoryMonth = getIntent().getIntExtra("categoryMonth", 0);
        // onResume runs after onCreate, so the list is queried again each time the screen comes to
        // the foreground, including on first open.
        articlesList = mdatabase.fetchAllArticles(mCategoryMonth, categoryYear, -1);

        mdatabase.close();

        setList();
        // Puts the saved row back at its saved offset; 0 and 0 on first open, because nothing has
        // been saved yet.
        lvArticlesList.setSelectionFromTop(mScrollIndex, mScrollTop);
    }

    private void setList() {
        // When the query returns nothing, no adapter or click listener is set.
        if (articlesList.size() > 0) {
            mGenericDashboardAdapter = new ArticlesAdapter(AllArticleList.this, articlesList);
            lvArticlesList.setAdapter(mGenericDashboardAdapter);
            lvArticlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // A premium article goes to PremiumActivity only when the stored flag is
                    // exactly "false". Any other value, including a missing one, opens the
                    // article.
                    if (articlesList.get(position).getmIsPremium() == 1 && TextUtils.equals(mEasyPadhaiSharedPreferance.getString("is_user_premium"),"false")){
                        Intent intent=new Intent(AllArticleList.this,PremiumActivity.class);
                        startActivity(intent);
                    }else {
                        EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(AllArticleList.this,String.valueOf(articlesList.get(position).getArticleId()),null);
                    }
                }
            });
        }
    }


    /**
     * Shows or hides the loading card.
     */
    public void setLoadingStatus(boolean isLoading) {
        mLoadingCard.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
