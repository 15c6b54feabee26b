/*
 * Lists the articles the user has marked as favorites, read from the local database. The list is
 * reloaded on every resume, so articles added or removed on other screens show up when the user
 * comes back. Tapping a row opens that article's detail screen by its id.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.ArticlesAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.List;

public class FavoriteArticleList extends AppCompatActivity {

    private ListView lvArticlesList;

    private List<ArticlesModel> articlesList;

    private Toolbar mToolbar;

    private String mCategoryId;

    private ArticlesAdapter mGenericDashboardAdapter;

    private DatabaseOperations mdatabase;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_activity_article_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_article_webview);
        mdatabase = new DatabaseOperations(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        lvArticlesList = (ListView) findViewById(R.id.lvarticles);
        // By default dataase conncetion is not open. So first we open it

        mdatabase.open();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteArticleList.this.finish();
            }
        });
        // The row position indexes articlesList, which the latest onResume set, so the tapped row
        // and the opened article stay in step.
        lvArticlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The article id is passed as a string and the third argument is null.
                EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(FavoriteArticleList.this, String.valueOf(articlesList.get(position).getArticleId()), null);
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Opens, reads and closes the database within one step, so the connection is not held
        // while the screen is idle; a fresh adapter then replaces the old list.
        mdatabase.open();
        articlesList = mdatabase.fetchFavoriteArticles();
        mdatabase.close();
        mGenericDashboardAdapter = new ArticlesAdapter(this, articlesList);
        lvArticlesList.setAdapter(mGenericDashboardAdapter);
    }
}
