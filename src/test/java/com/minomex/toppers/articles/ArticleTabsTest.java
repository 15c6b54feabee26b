/*
 * Tests the home screen's article and editorial tabs, each hosted alone in a bare
 * AppCompatActivity, and the detail screens that their rows, pin and footer open. Rows are tapped
 * through the fixture's tap, the started intent is read with next, and the detail activity is then
 * built from that same intent. This way the extras the tab sets are exactly what the detail screen
 * receives. The read and unread counters are checked before and after a pause and resume of the
 * host, because opening a row marks it read but the tab shows the new counts only after resume.
 * Analytics are checked by polling the backend for the requests sent when a detail screen's back
 * is pressed.
 */
package com.minomex.toppers.articles;

import static com.minomex.toppers.articles.ArticlesFixture.host;
import static com.minomex.toppers.articles.ArticlesFixture.next;
import static com.minomex.toppers.articles.ArticlesFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.ui.ArticleDetailActivity;
import com.minomex.toppers.ui.EditorialDetailActivity;
import com.minomex.toppers.ui.FavoriteArticleList;
import com.minomex.toppers.ui.ObservableWebView;
import com.minomex.toppers.ui.PremiumActivity;
import com.minomex.toppers.ui.SeeAllArticleActivity;
import com.minomex.toppers.ui.SeeAllEditorialsActivity;
import com.minomex.toppers.ui.TabArticle;
import com.minomex.toppers.ui.TabEditorial;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.StandInBackend;

/** The home screen's article and editorial tabs, and the detail screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTabsTest {

    /**
     * A new backend is started per test. The shared preferences written in setUp are what the
     * detail screens and the analytics assertions read.
     */
    private StandInBackend backend;
    private EasyPadhaiSharedPreferance prefs;

    @Before
    public void setUp() throws Exception {
        backend = ArticlesFixture.startBackendWithContent();
        prefs = new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication());
        // User id 7 is what the analytics records must carry as their user id.
        prefs.addInt("user_id", 7);
        prefs.addString("is_user_premium", "false");
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /**
     * Returns the TextView's text as a String, so assertions compare plain text rather than a
     * possibly styled CharSequence.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks the tab's three counter labels in the order total, read, unread.
     */
    private static void assertCounts(View tab, String total, String read, String unread) {
        assertEquals(total, text(tab, R.id.tv_total_txt));
        assertEquals(read, text(tab, R.id.tv_total_read_txt));
        assertEquals(unread, text(tab, R.id.tv_total_unread_txt));
    }

    @Test
    public void articleRowOpensItsPageMarksItReadAndBackSendsTheReadingAnalytics() throws Exception {
        TabArticle tab = new TabArticle();
        ActivityController<AppCompatActivity> home = host(tab);
        ListView list = tab.getView().findViewById(R.id.lvarticles);
        // The adapter holds two rows besides the five articles. The last of them is the footer,
        // and position 1 is the newest article.
        assertEquals(5, list.getAdapter().getCount() - 2);
        assertCounts(tab.getView(), "5", "0", "5");

        tap(list, 1); // newest first: article 5
        Intent open = next(home.get());
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("articleId"));
        assertEquals(-99, open.getIntExtra("articleNextId", 0));
        assertEquals(4, open.getIntExtra("articlePreviousId", 0));
        assertEquals("Western Ghats: Rivers and Passes", open.getStringExtra("articlePreviousName"));
        // The tap marked article 5 read, and after resume the counters show 1 read and 4 unread.
        home.pause().resume();
        assertCounts(tab.getView(), "5", "1", "4");

        // The detail screen is built from the very intent the tab started, so its title and page
        // come from the extras checked above.
        ActivityController<ArticleDetailActivity> reading = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup();
        ArticleDetailActivity detail = reading.get();
        assertEquals("Current Affairs: January 2020", detail.getSupportActionBar().getTitle());
        // The page HTML is taken from the shadow's last loadDataWithBaseURL call.
        String page = shadowOf((ObservableWebView) detail.findViewById(R.id.articlewebview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("A short round-up of national and state news for January 2020."));
        assertLinkedAssetsExist(page, "css/style.css", "fonts/Eczar-Medium.ttf");
        // a minute away from the screen is not reading time: one tick on each resume
        reading.pause();
        // Idling the main looper for a minute runs whatever the screen scheduled during that
        // minute while it is paused. The idle after resume runs only what the resume posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        reading.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Pressing back finishes the screen and triggers the two analytics requests awaited below.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // The requests complete off the main thread, so both recorded lists are polled for up to
        // 5000 ms before their first entries are read.
        TestSupport.awaitCondition(() -> !backend.articleAnalytics().isEmpty() && !backend.readArticlesAnalytics().isEmpty(), 5000);
        Map<String, String> hit = backend.articleAnalytics().get(0);
        assertEquals("7", hit.get("userId"));
        assertEquals("5", hit.get("articleId"));
        List<String> read = backend.readArticlesAnalytics().get(0);
        assertEquals("7", read.get(0));
        assertEquals("5", read.get(1));
        // Index 3 of the read record is "2": one tick for the resume inside setup and one for the
        // resume after the paused minute, with none for the minute itself.
        assertEquals("2", read.get(3));
    }

    /** The stylesheet and font the page links, each opened from the app's assets. */
    static void assertLinkedAssetsExist(String page, String css, String font) throws Exception {
        Matcher href = Pattern.compile("href='([^']+)'").matcher(page);
        Matcher src = Pattern.compile("url\\('file:///android_asset/([^']+)'\\)").matcher(page);
        assertTrue(href.find() && src.find());
        assertEquals(css, href.group(1));
        assertEquals(font, src.group(1));
        // AssetManager.open throws if the asset isn't packaged, which makes these lines the actual
        // existence check. Each stream is closed at once.
        RuntimeEnvironment.getApplication().getAssets().open(href.group(1)).close();
        RuntimeEnvironment.getApplication().getAssets().open(src.group(1)).close();
    }

    @Test
    public void pinOpensThePinnedArticleAndHeaderAndFooterOpenAllArticles() {
        TabArticle unpinned = new TabArticle();
        host(unpinned);
        // With no pinned id stored, the pin layout is hidden.
        assertEquals(View.GONE, unpinned.getView().findViewById(R.id.pinLayout).getVisibility());

        // A new tab is built after storing pinedArticle, so the pin is checked on a tab created
        // with the id present.
        prefs.addInt("pinedArticle", 3);
        TabArticle tab = new TabArticle();
        ActivityController<AppCompatActivity> home = host(tab);
        View pin = tab.getView().findViewById(R.id.pinLayout);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertEquals("How to Prepare for the MPSC Preliminary Exam", text(tab.getView(), R.id.tv_tests_title));
        pin.performClick();
        assertEquals("3", next(home.get()).getStringExtra("articleId"));

        // The header and the footer button both open SeeAllArticleActivity. Each click's intent is
        // consumed by next before the following click.
        tab.getView().findViewById(R.id.articleHeader).performClick();
        assertEquals(SeeAllArticleActivity.class.getName(), next(home.get()).getComponent().getClassName());
        tab.getView().findViewById(R.id.bt_view_more).performClick();
        assertEquals(SeeAllArticleActivity.class.getName(), next(home.get()).getComponent().getClassName());
    }

    @Test
    public void premiumItemsSendAnUnpaidUserToPremiumActivityAndOpenWithPreviousAndNextForAPremiumOne() {
        TabArticle articles = new TabArticle();
        ActivityController<AppCompatActivity> home = host(articles);
        tap((ListView) articles.getView().findViewById(R.id.lvarticles), 2); // article 4, premium
        assertEquals(PremiumActivity.class.getName(), next(home.get()).getComponent().getClassName());
        // Sending the user to PremiumActivity must not mark article 4 read, so after resume the
        // counts stay at 5, 0 and 5.
        home.pause().resume();
        assertCounts(articles.getView(), "5", "0", "5");

        TabEditorial editorials = new TabEditorial();
        // Reassigning home hosts the editorial tab in a new activity, and later intents are read
        // from that one.
        home = host(editorials);
        tap((ListView) editorials.getView().findViewById(R.id.lvarticles), 2); // editorial 2, premium
        assertEquals(PremiumActivity.class.getName(), next(home.get()).getComponent().getClassName());

        // The flag is changed without rebuilding the tab, so the same row now opens the detail
        // screen. This means the premium check happens at tap time.
        prefs.addString("is_user_premium", "true");
        tap((ListView) editorials.getView().findViewById(R.id.lvarticles), 2);
        EditorialDetailActivity detail = Robolectric.buildActivity(EditorialDetailActivity.class, next(home.get())).setup().get();
        assertEquals("Editorial: Reading the Economic Survey", detail.getSupportActionBar().getTitle());
        // A premium editorial shows previous and next buttons, titled with the neighbouring
        // editorials 1 and 3 as seen from editorial 2.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPremiumArticleNavigation).getVisibility());
        assertEquals("Editorial: Water for Every Village", text(detail.getWindow().getDecorView(), R.id.btPrevious));
        assertEquals("Editorial: Schools After the Census", text(detail.getWindow().getDecorView(), R.id.btNext));
        // Next finishes this detail screen and starts one for editorial 3.
        detail.findViewById(R.id.btNext).performClick();
        assertTrue(detail.isFinishing());
        assertEquals("3", next(detail).getStringExtra("articleId"));
    }

    @Test
    public void editorialRowOpensItsPageMarksItReadAndBackSendsTheReadingAnalytics() throws Exception {
        TabEditorial tab = new TabEditorial();
        ActivityController<AppCompatActivity> home = host(tab);
        assertCounts(tab.getView(), "3", "0", "3");

        // Position 1 is the newest editorial, as in the article tab.
        tap((ListView) tab.getView().findViewById(R.id.lvarticles), 1); // newest first: editorial 3
        Intent open = next(home.get());
        assertEquals(EditorialDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("articleId"));
        assertEquals(2, open.getIntExtra("articlePreviousId", 0));
        assertEquals("Editorial: Reading the Economic Survey", open.getStringExtra("articlePreviousName"));
        // After resume the counters show editorial 3 as read: 3, 1 and 2.
        home.pause().resume();
        assertCounts(tab.getView(), "3", "1", "2");

        EditorialDetailActivity detail = Robolectric.buildActivity(EditorialDetailActivity.class, open).setup().get();
        assertEquals("Editorial: Schools After the Census", detail.getSupportActionBar().getTitle());
        String page = shadowOf((ObservableWebView) detail.findViewById(R.id.articlewebview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Population data should guide where new schools are opened."));
        assertLinkedAssetsExist(page, "css/style.css", "fonts/Eczar-Medium.ttf");
        // The star is stored, so a second detail screen built from the same intent shows the
        // toggle checked.
        detail.findViewById(R.id.tb_favorite).performClick();
        ToggleButton star = Robolectric.buildActivity(EditorialDetailActivity.class, open).setup().get().findViewById(R.id.tb_favorite);
        assertTrue(star.isChecked());
        ListView favourites = Robolectric.buildActivity(FavoriteArticleList.class).setup().get().findViewById(R.id.lvarticles);
        assertEquals(0, favourites.getAdapter().getCount());

        detail.onBackPressed();
        // Only the article analytics are awaited here, and the recorded entry must name editorial
        // 3.
        TestSupport.awaitCondition(() -> !backend.articleAnalytics().isEmpty(), 5000);
        assertEquals("3", backend.articleAnalytics().get(0).get("articleId"));

        ListView list = tab.getView().findViewById(R.id.lvarticles);
        tap(list, list.getAdapter().getCount() - 1); // the footer row, outside its button
        // Clicking the footer row itself starts nothing. Only its button, clicked next, opens
        // SeeAllEditorialsActivity.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        tab.getView().findViewById(R.id.bt_view_more).performClick();
        assertEquals(SeeAllEditorialsActivity.class.getName(), next(home.get()).getComponent().getClassName());
    }
}
