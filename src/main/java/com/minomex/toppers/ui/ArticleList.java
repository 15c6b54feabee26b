/*
 * Lists articles in a scrollable view and sends each tap to either the article detail screen or
 * the premium screen. The launching intent must carry a numeric "categoryId" string, which is used
 * for the toolbar title and the analytics label. Articles are loaded from the local database in
 * onCreate and again in each onResume, and each load installs a new adapter.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.ArticlesAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.List;

public class ArticleList extends AppCompatActivity {

    private Toolbar mToolbar;
    private ListView lvArticlesList;
    private ArticlesAdapter mGenericDashboardAdapter;
    private List<ArticlesModel> articlesList;
    private DatabaseOperations mdatabase;
    private String mCategoryId;
    private EasyPadhaiSharedPreferance easyPadhaiSharedPreferance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_articlelist);
        mdatabase = new DatabaseOperations(this);
        easyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(this);
        setSupportActionBar(mToolbar);
        lvArticlesList = (ListView) findViewById(R.id.lvarticles);

        // The query runs between open and close, so the database is released as soon as the list
        // is loaded.
        mdatabase.open();
        mCategoryId = getIntent().getExtras().getString("categoryId");
        // parseInt throws NumberFormatException if the extra is not a decimal integer, so an id
        // such as "abc" ends the activity here.
        getSupportActionBar().setTitle(Constants.getCategoryName(Integer.parseInt(mCategoryId)));
        articlesList = mdatabase.fetchAllArticles(-1, -1, -1);
        mdatabase.close();

        mGenericDashboardAdapter = new ArticlesAdapter(ArticleList.this, articlesList);
        lvArticlesList.setAdapter(mGenericDashboardAdapter);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvArticlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Access is blocked only when the item's premium flag is 1 and the stored
                // preference is exactly "false"; a flag of 0, or any other stored value, opens the
                // detail screen directly.
                if (articlesList.get(position).getmIsPremium() == 1 && TextUtils.equals(easyPadhaiSharedPreferance.getString("is_user_premium"), "false")) {
                    Intent intent = new Intent(ArticleList.this, PremiumActivity.class);
                    startActivity(intent);
                } else
                    EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(ArticleList.this, String.valueOf(articlesList.get(position).getArticleId()), null);
            }
        });

        //Google analytics data send
        EasyPadhaiUtils.SendEventGoogleAnalytics("article-list-page", "", "category name : " + Constants.getCategoryName(Integer.parseInt(mCategoryId)), this);
    }


    @Override
    protected void onResume() {
        // Android calls onResume right after onCreate, so the list loads twice on first launch;
        // later resumes pick up database changes made elsewhere.
        super.onResume();
        mdatabase.open();
        mCategoryId = getIntent().getExtras().getString("categoryId");
        articlesList = mdatabase.fetchAllArticles(-1, -1, -1);
        mdatabase.close();

        mGenericDashboardAdapter = new ArticlesAdapter(ArticleList.this, articlesList);
        lvArticlesList.setAdapter(mGenericDashboardAdapter);
    }
}
