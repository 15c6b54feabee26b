/*
 * The home screen: the article, test and PDF tabs on a ViewPager, the editorials below them, and a
 * menu to the screens that nothing else opens. Opened with do_auto_fresh it refreshes from the
 * backend: the max values (the pinned article), then the articles, editorials, tests and PDFs newer
 * than the local ones; the tabs show their loading card meanwhile and are rebuilt from the
 * database once every request has answered. Opened offline it shows NoNetworkActivity.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.HomeScreenViewPagerAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.MaxValuesModel;
import com.minomex.toppers.model.RefreshArticleModel;
import com.minomex.toppers.model.RefreshEditorialsModel;
import com.minomex.toppers.model.RefreshPDFModel;
import com.minomex.toppers.model.RefreshTestModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoard extends AppCompatActivity {

    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private SmartTabLayout mTabLayout;
    private HomeScreenViewPagerAdapter mAdapter;
    private DatabaseOperations mDatabase;
    private EasyPadhaiSharedPreferance mSharedPref;
    private int mPendingRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        mDatabase = new DatabaseOperations(this);
        mSharedPref = new EasyPadhaiSharedPreferance(this);
        mViewPager = (ViewPager) findViewById(R.id.dashboard_pager);
        mTabLayout = (SmartTabLayout) findViewById(R.id.dashboard_tabs);
        setTabs();
        mTabLayout.setViewPager(mViewPager);

        if (!EasyPadhaiUtils.checkInternetConnection(this)) {
            startActivity(new Intent(this, NoNetworkActivity.class));
        } else if (getIntent().getBooleanExtra(Constants.EXTRA_DASHBOARD_AUTO_REFRESH, false)) {
            new RetrofitRestApiProvider(this, Constants.HOST_URL_1).fetchMaxValues(mMaxValuesCallback);
        }
    }

    /**
     * New tab fragments and a new editorial fragment, each loading its rows from the database.
     */
    private void setTabs() {
        CharSequence[] titles = {getString(R.string.tab_title_articles), getString(R.string.tab_title_tests),
                getString(R.string.tab_title_pdfs)};
        mAdapter = new HomeScreenViewPagerAdapter(getSupportFragmentManager(), titles, titles.length, this);
        TabEditorial tabEditorial = new TabEditorial();
        mAdapter.setEditorialFragment(tabEditorial);
        getSupportFragmentManager().beginTransaction().replace(R.id.editorial_container, tabEditorial).commitAllowingStateLoss();
        mViewPager.setAdapter(mAdapter);
    }

    private void refreshContent() {
        if (mAdapter.getArticleFragment() != null) {
            ((TabArticle) mAdapter.getArticleFragment()).setLoadingStatus(true);
        }
        if (mAdapter.getTestsFragment() != null) {
            ((TabTests) mAdapter.getTestsFragment()).setLoadingStatus(true);
        }
        if (mAdapter.getPdfsFragment() != null) {
            ((TabPdfs) mAdapter.getPdfsFragment()).setLoadingStatus(true);
        }
        ((TabEditorial) mAdapter.getEditorialFragment()).setLoadingStatus(true);

        mDatabase.open();
        int maxArticleId = mDatabase.getMaxId(Constants.TABLE_ARTICLE);
        int maxEditorialId = mDatabase.getMaxId(Constants.TABLE_EDITORIAL);
        int maxTestId = mDatabase.getMaxId(Constants.TEST_TABLE);
        int maxPdfId = mDatabase.getMaxId(Constants.PDF_TABLE);
        mDatabase.close();

        mPendingRequests = 4;
        RetrofitRestApiProvider provider = new RetrofitRestApiProvider(this, Constants.HOST_URL_1);
        provider.fetchArticlesData(mArticlesCallback, maxArticleId);
        provider.fetchEditorialData(mEditorialsCallback, maxEditorialId);
        provider.fetchTests(mTestsCallback, maxTestId);
        provider.fetchPDF(mPdfsCallback, maxPdfId);
    }

    /**
     * Once every request has answered, the tabs are rebuilt so they show the new rows; when the
     * answers come after the state was saved, the rebuilt tabs show once the screen is back.
     */
    private void requestDone() {
        mPendingRequests--;
        if (mPendingRequests == 0 && !isFinishing()) {
            setTabs();
        }
    }

    Callback mMaxValuesCallback = new Callback<MaxValuesModel>() {
        @Override
        public void onResponse(Call<MaxValuesModel> call, Response<MaxValuesModel> response) {
            MaxValuesModel maxValuesModel = response.body();
            if (maxValuesModel != null && maxValuesModel.getMaxValues() != null
                    && maxValuesModel.getMaxValues().getResult() != null
                    && maxValuesModel.getMaxValues().getResult().size() > 0) {
                mSharedPref.addInt("pinedArticle", maxValuesModel.getMaxValues().getResult().get(0).getPinArticleId());
            }
            refreshContent();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            refreshContent();
        }
    };

    Callback mArticlesCallback = new Callback<RefreshArticleModel>() {
        @Override
        public void onResponse(Call<RefreshArticleModel> call, Response<RefreshArticleModel> response) {
            RefreshArticleModel model = response.body();
            if (model != null && model.getArticles() != null && model.getArticles().getResult() != null
                    && model.getArticles().getResult().size() > 0) {
                mDatabase.open();
                mDatabase.insertNewArticles(model, model.getArticles().getResult().size());
                mDatabase.close();
            }
            requestDone();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            requestDone();
        }
    };

    Callback mEditorialsCallback = new Callback<RefreshEditorialsModel>() {
        @Override
        public void onResponse(Call<RefreshEditorialsModel> call, Response<RefreshEditorialsModel> response) {
            RefreshEditorialsModel model = response.body();
            if (model != null && model.getEditorials() != null && model.getEditorials().getResult() != null
                    && model.getEditorials().getResult().size() > 0) {
                mDatabase.open();
                mDatabase.insertNewEditorials(model, model.getEditorials().getResult().size());
                mDatabase.close();
            }
            requestDone();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            requestDone();
        }
    };

    Callback mTestsCallback = new Callback<RefreshTestModel>() {
        @Override
        public void onResponse(Call<RefreshTestModel> call, Response<RefreshTestModel> response) {
            RefreshTestModel model = response.body();
            if (model != null && model.getArticles() != null && model.getArticles().getResult() != null
                    && model.getArticles().getResult().size() > 0) {
                mDatabase.open();
                mDatabase.insertNewTests(model, model.getArticles().getResult().size());
                mDatabase.close();
            }
            requestDone();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            requestDone();
        }
    };

    Callback mPdfsCallback = new Callback<RefreshPDFModel>() {
        @Override
        public void onResponse(Call<RefreshPDFModel> call, Response<RefreshPDFModel> response) {
            RefreshPDFModel model = response.body();
            if (model != null && model.getPdfs() != null && model.getPdfs().getResult() != null
                    && model.getPdfs().getResult().size() > 0) {
                mDatabase.open();
                mDatabase.insertNewPdfs(model, model.getPdfs().getResult().size());
                mDatabase.close();
            }
            requestDone();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            requestDone();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(DashBoard.this, SearchArticleActivity.class);
                intent.putExtra(Constants.EXTRA_ARTICLE_TITLE, query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.action_articles) {
            intent = new Intent(this, ArticleList.class);
            intent.putExtra(Constants.EXTRA_CATEGORY_ID, "1");
        } else if (id == R.id.action_favorites) {
            intent = new Intent(this, FavoriteArticleList.class);
        } else if (id == R.id.action_premium) {
            intent = new Intent(this, PremiumActivity.class);
        } else if (id == R.id.action_account) {
            intent = new Intent(this, AccountActivity.class);
        } else if (id == R.id.action_settings) {
            intent = new Intent(this, SettingActivity.class);
        } else if (id == R.id.action_share) {
            intent = new Intent(this, ShareAppActivity.class);
        } else if (id == R.id.action_faq) {
            intent = new Intent(this, FAQActivity.class);
        } else if (id == R.id.action_other_apps) {
            intent = new Intent(this, EasyPadhaiOtherApps.class);
        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
