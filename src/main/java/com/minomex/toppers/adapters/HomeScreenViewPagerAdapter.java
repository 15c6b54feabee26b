/*
 * Supplies the home-screen tabs to a ViewPager, building an article, tests or PDF fragment for
 * positions 0, 1 and 2 and logging an analytics event each time one is built. Each built fragment
 * is kept in a field so the hosting screen can reach it through the getters.
 */
package com.minomex.toppers.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.minomex.toppers.ui.TabArticle;
import com.minomex.toppers.ui.TabPdfs;
import com.minomex.toppers.ui.TabTests;
import com.minomex.toppers.utils.EasyPadhaiUtils;

public class HomeScreenViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = HomeScreenViewPagerAdapter.class.getSimpleName();

    /**
     * Indexed by position in getPageTitle, so it needs at least as many entries as the tab count
     * passed in.
     */
    private CharSequence mTitles[];
    private int mNumbOfTabs;
    private Fragment articleFragment = null;
    private Fragment editorialFragment = null;
    private Fragment testsFragment = null;
    private Fragment pdfsFragment = null;
    private Context mContext;

    public HomeScreenViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int numbOfTabs, Context mContext) {
        super(fm);
        this.mTitles = mTitles;
        this.mNumbOfTabs = numbOfTabs;
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this whenever a page has to be created, including again
        // after it was destroyed, so the analytics event and the stored field follow page creation
        // and the field is replaced each time.
        switch (position) {
            case 0:
                EasyPadhaiUtils.SendEventGoogleAnalytics("Tab-article", "click-event", "TabArticle clicked", mContext);
                articleFragment = new TabArticle();
                Log.d(TAG, "inside getItem : TabArticles");
                return articleFragment;
            case 1:
                EasyPadhaiUtils.SendEventGoogleAnalytics("Tab-tests", "click-event", "TabTests clicked", mContext);
                testsFragment = new TabTests();
                Log.d(TAG, "inside getItem : TabTests");
                return testsFragment;
            case 2:
                EasyPadhaiUtils.SendEventGoogleAnalytics("Tab-pdfs", "click-event", "TabPDF clicked", mContext);
                pdfsFragment = new TabPdfs();
                Log.d(TAG, "inside getItem : TabPDF");
                return pdfsFragment;

        }
        // Any position outside 0 to 2 returns null, so the tab count passed in must not exceed
        // three.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mNumbOfTabs;
    }

    /**
     * Null until the pager first asks for position 0.
     */
    public Fragment getArticleFragment() {
        return articleFragment;
    }

    public Fragment getPdfsFragment() {
        return pdfsFragment;
    }

    /**
     * Only set through setEditorialFragment; getItem never assigns it.
     */
    public Fragment getEditorialFragment() {
        return editorialFragment;
    }

    public void setEditorialFragment(Fragment editorialFragment) {
        this.editorialFragment = editorialFragment;
    }

    public Fragment getTestsFragment() {
        return testsFragment;
    }
}
