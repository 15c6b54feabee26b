/*
 * Drives the screens that list all articles and editorials by year and month, and the search
 * screen, under Robolectric against a backend whose content the fixture has already stored in the
 * local database. Each test reaches the year screen the way a user does. It clicks a tab's footer
 * button and builds the activity from the intent that click started. It then picks a year page
 * with monthsOf and reads each month's unread count with unread. Opening an item and then pausing
 * and resuming the year screen checks that its counts are recomputed on resume. Search tests build
 * SearchArticleActivity directly with a term extra and wait until the loading text is replaced.
 */
package com.minomex.toppers.articles;

import static com.minomex.toppers.articles.ArticlesFixture.host;
import static com.minomex.toppers.articles.ArticlesFixture.next;
import static com.minomex.toppers.articles.ArticlesFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.ui.AllArticleList;
import com.minomex.toppers.ui.AllEditorialsList;
import com.minomex.toppers.ui.ArticleDetailActivity;
import com.minomex.toppers.ui.EditorialDetailActivity;
import com.minomex.toppers.ui.SearchArticleActivity;
import com.minomex.toppers.ui.SeeAllArticleActivity;
import com.minomex.toppers.ui.SeeAllEditorialsActivity;
import com.minomex.toppers.ui.TabArticle;
import com.minomex.toppers.ui.TabEditorial;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.StandInBackend;

/** All articles and editorials by year and month, and the search. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so stored content and recorded requests
     * don't carry over between tests.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = ArticlesFixture.startBackendWithContent();
        // The premium flag is stored as the string "false". ArticleTabsTest writes it as "true" to
        // open premium items.
        new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication()).addString("is_user_premium", "false");
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** The tab's footer opens the year screen; the months list of the year at this page. */
    private static ListView monthsOf(ActivityController<? extends AppCompatActivity> years, int page, String... tabTitles) {
        SmartTabLayout tabs = years.get().findViewById(R.id.viewpagertab);
        // Checks each tab title in order. A call passing fewer titles than there are tabs still
        // passes this loop, but the page-count assertion below catches it.
        for (int i = 0; i < tabTitles.length; i++) {
            assertEquals(tabTitles[i], ((TextView) tabs.getTabAt(i).findViewById(R.id.tv_test)).getText().toString());
        }
        ViewPager pager = years.get().findViewById(R.id.viewpager);
        assertEquals(tabTitles.length, pager.getAdapter().getCount());
        // The pager only creates a page's fragment once that page is current or near it. Until
        // then getPage returns null, so the wait of up to 2000 ms keeps the next line from
        // dereferencing null.
        pager.setCurrentItem(page);
        TestSupport.awaitCondition(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page) != null, 2000);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.lvMonths);
    }

    /**
     * Takes a 1-based month and builds the adapter's row at position month - 1, then joins the
     * month name and unread count with a space. For example, month 11 reads position 10 and gives
     * text such as "November 2".
     */
    private static String unread(ListView months, int month) {
        View row = months.getAdapter().getView(month - 1, null, months);
        return ((TextView) row.findViewById(R.id.tvMonth)).getText() + " " + ((TextView) row.findViewById(R.id.tvUnreadCount)).getText();
    }

    @Test
    public void articleYearTabListsMonthsWithUnreadCountsAndAMonthOpensItsArticles() {
        TabArticle tab = new TabArticle();
        ActivityController<AppCompatActivity> home = host(tab);
        tab.getView().findViewById(R.id.bt_view_more).performClick();
        ActivityController<SeeAllArticleActivity> years = Robolectric.buildActivity(SeeAllArticleActivity.class, next(home.get())).setup();
        // Page 1 is the second tab, 2019. This is the year that the November intent below carries
        // as categoryYear.
        ListView months = monthsOf(years, 1, "2018", "2019", "2020", "2021", "2022");
        assertEquals(12, months.getAdapter().getCount());
        // March 2019 has an unread count of 0, and the end of this test shows that its list is
        // empty.
        assertEquals("March 0", unread(months, 3));
        assertEquals("November 2", unread(months, 11));
        assertEquals("December 2", unread(months, 12));

        // Position 10 is the eleventh row, November, which matches categoryMonth 11 below.
        tap(months, 10);
        Intent november = next(years.get());
        assertEquals(AllArticleList.class.getName(), november.getComponent().getClassName());
        assertEquals(11, november.getIntExtra("categoryMonth", 0));
        assertEquals(2019, november.getIntExtra("categoryYear", 0));
        AllArticleList list = Robolectric.buildActivity(AllArticleList.class, november).setup().get();
        assertEquals("November 2019", list.getSupportActionBar().getTitle());
        ListView articles = list.findViewById(R.id.lvarticles);
        assertEquals(2, articles.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.tvNoData).getVisibility());
        tap(articles, 0);
        Intent open = next(list);
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("articleId"));
        // Opening article 1 marks it read, but the year screen only recounts on resume. This pause
        // and resume is what turns November's 2 into 1.
        years.pause().resume();
        assertEquals("November 1", unread(months, 11));

        // Position 2 is March, whose month list has no articles, so the no-data view is visible
        // instead.
        tap(months, 2);
        AllArticleList march = Robolectric.buildActivity(AllArticleList.class, next(years.get())).setup().get();
        assertEquals(View.VISIBLE, march.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void editorialYearTabOpensTheMonthsEditorials() {
        TabEditorial tab = new TabEditorial();
        ActivityController<AppCompatActivity> home = host(tab);
        tab.getView().findViewById(R.id.bt_view_more).performClick();
        ActivityController<SeeAllEditorialsActivity> years = Robolectric.buildActivity(SeeAllEditorialsActivity.class, next(home.get())).setup();
        // Editorial years start at 2020, so page 0 is the year here, unlike page 1 in the article
        // test.
        ListView months = monthsOf(years, 0, "2020", "2021", "2022");
        assertEquals("November 1", unread(months, 11));

        tap(months, 10);
        AllEditorialsList list = Robolectric.buildActivity(AllEditorialsList.class, next(years.get())).setup().get();
        assertEquals("November 2020", list.getSupportActionBar().getTitle());
        ListView editorials = list.findViewById(R.id.lvarticles);
        assertEquals(1, editorials.getAdapter().getCount());
        tap(editorials, 0);
        Intent open = next(list);
        assertEquals(EditorialDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("articleId"));
        // November's unread count drops from 1 to 0 only after this resume.
        years.pause().resume();
        assertEquals("November 0", unread(months, 11));
    }

    /**
     * Opens the search screen with the term in the articleTitle extra. It waits up to 5000 ms
     * until tvNoData stops showing the loading text, which happens whether or not anything
     * matched. It then checks the title and that the progress bar is hidden.
     */
    private static SearchArticleActivity search(String term) {
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchArticleActivity.class).putExtra("articleTitle", term)).setup().get();
        TextView noData = search.findViewById(R.id.tvNoData);
        String loading = search.getString(R.string.loading_search_data_txt);
        // contentEquals compares the loading String with the CharSequence from getText without
        // needing that text to be a String.
        TestSupport.awaitCondition(() -> !loading.contentEquals(noData.getText()), 5000);
        assertEquals(term, search.getSupportActionBar().getTitle());
        assertEquals(View.GONE, search.findViewById(R.id.progress_bar).getVisibility());
        return search;
    }

    @Test
    public void searchFindsAnArticleByAWordOfItsContentAndSaysWhenNoneHasIt() {
        SearchArticleActivity found = search("syllabus");
        // On a hit, tvNoData is emptied rather than hidden, so its text is compared instead of its
        // visibility.
        assertEquals("", ((TextView) found.findViewById(R.id.tvNoData)).getText().toString());
        ListView rows = found.findViewById(R.id.lvarticles);
        assertEquals(1, rows.getAdapter().getCount());
        tap(rows, 0);
        // The single match is article 3.
        assertEquals("3", next(found).getStringExtra("articleId"));

        SearchArticleActivity none = search("zebra");
        assertEquals(none.getString(R.string.no_data_txt), ((TextView) none.findViewById(R.id.tvNoData)).getText().toString());
        // With no results the list gets no adapter at all, so getAdapter returns null rather than
        // an empty adapter.
        assertNull(((ListView) none.findViewById(R.id.lvarticles)).getAdapter());
    }
}
