package com.minomex.toppers.articles;

import static com.minomex.toppers.articles.ArticlesFixture.next;
import static com.minomex.toppers.articles.ArticlesFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.ui.ArticleCustomMenuActivity;
import com.minomex.toppers.ui.ArticleDetailActivity;
import com.minomex.toppers.ui.ArticleList;
import com.minomex.toppers.ui.FavoriteArticleList;
import com.minomex.toppers.ui.ObservableWebView;
import com.minomex.toppers.ui.PremiumActivity;
import com.minomex.toppers.ui.SettingActivity;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StandInBackend;

/** The article page: favourites, previous/next for premium users, the reading settings. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * Started fresh for each test and stopped in tearDown, so one test's backend does not outlive
     * it.
     */
    private StandInBackend backend;
    private EasyPadhaiSharedPreferance prefs;

    @Before
    public void setUp() throws Exception {
        backend = ArticlesFixture.startBackendWithContent();
        prefs = new EasyPadhaiSharedPreferance(RuntimeEnvironment.getApplication());
        // The flag is stored as the string "false"; tests that need premium replace it with
        // "true".
        prefs.addString("is_user_premium", "false");
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** The page of the article at this index of the home menu's article list (articles 1-5 in order). */
    private static ArticleDetailActivity openFromArticleList(int index) {
        ArticleList list = Robolectric.buildActivity(ArticleList.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleList.class).putExtra("categoryId", "1")).setup().get();
        // The title confirms the list took the category id passed as the string "1".
        assertEquals(Constants.getCategoryName(1), list.getSupportActionBar().getTitle());
        tap((ListView) list.findViewById(R.id.lvarticles), index);
        return Robolectric.buildActivity(ArticleDetailActivity.class, next(list)).setup().get();
    }

    private static String page(Activity detail) {
        // The page is generated HTML loaded with a base URL, not a loaded URL, so its text comes
        // from the last loadDataWithBaseURL call.
        return shadowOf((ObservableWebView) detail.findViewById(R.id.articlewebview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void starAddsTheArticleToTheFavouritesAndRemovesItAgain() {
        ArticleDetailActivity detail = openFromArticleList(0);
        ToggleButton star = detail.findViewById(R.id.tb_favorite);
        assertFalse(star.isChecked());
        star.performClick();
        assertEquals("Article starred", ShadowToast.getTextOfLatestToast());

        ActivityController<FavoriteArticleList> favourites = Robolectric.buildActivity(FavoriteArticleList.class).setup();
        ListView rows = favourites.get().findViewById(R.id.lvarticles);
        // One row, since only the first article was starred.
        assertEquals(1, rows.getAdapter().getCount());
        tap(rows, 0);
        ArticleDetailActivity again = Robolectric.buildActivity(ArticleDetailActivity.class, next(favourites.get())).setup().get();
        assertEquals("Maharashtra State Budget: Key Points", again.getSupportActionBar().getTitle());
        ToggleButton starAgain = again.findViewById(R.id.tb_favorite);
        assertTrue(starAgain.isChecked());

        starAgain.performClick();
        assertEquals("Star Removed", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming makes the favourites screen reread its rows, so the removed star
        // shows as an empty adapter.
        favourites.pause().resume();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void premiumUserMovesToTheNextAndPreviousArticle() throws Exception {
        prefs.addString("is_user_premium", "true");
        // Index 3 is article 4, so its neighbours are articles 3 and 5, whose titles label the
        // buttons.
        ArticleDetailActivity detail = openFromArticleList(3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPremiumArticleNavigation).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.premiumFloatingButton).getVisibility());
        ArticleTabsTest.assertLinkedAssetsExist(page(detail), "css/premiumDayStyle.css", "fonts/Eczar-Medium.ttf");
        Button previous = detail.findViewById(R.id.btPrevious);
        Button nextButton = detail.findViewById(R.id.btNext);
        assertEquals("How to Prepare for the MPSC Preliminary Exam", previous.getText().toString());
        assertEquals("Current Affairs: January 2020", nextButton.getText().toString());

        nextButton.performClick();
        // Going to the next article finishes this page and starts the next one.
        assertTrue(detail.isFinishing());
        ArticleDetailActivity last = Robolectric.buildActivity(ArticleDetailActivity.class, next(detail)).setup().get();
        assertEquals("Current Affairs: January 2020", last.getSupportActionBar().getTitle());
        // Article 5 is the last, so next is hidden; INVISIBLE keeps its place in the layout.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.btNext).getVisibility());
        DatabaseOperations db = new DatabaseOperations(last);
        db.open();
        // Two reads, one for each page opened in this test (articles 4 and 5).
        assertEquals(2, db.getReadArticleCount());
        db.close();

        last.findViewById(R.id.btPrevious).performClick();
        // Previous from article 5 asks for article id "4" as a string extra.
        assertEquals("4", next(last).getStringExtra("articleId"));
    }

    @Test
    public void unpaidUserGetsThePremiumButtonInsteadOfPreviousAndNext() {
        // Index 2 is article 3, opened by a non-premium user.
        ArticleDetailActivity detail = openFromArticleList(2);
        assertEquals(View.GONE, detail.findViewById(R.id.llPremiumArticleNavigation).getVisibility());
        View premium = detail.findViewById(R.id.premiumFloatingButton);
        assertEquals(View.VISIBLE, premium.getVisibility());
        premium.performClick();
        assertEquals(PremiumActivity.class.getName(), next(detail).getComponent().getClassName());

        ArticleList list = Robolectric.buildActivity(ArticleList.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleList.class).putExtra("categoryId", "1")).setup().get();
        tap((ListView) list.findViewById(R.id.lvarticles), 1); // article 2, premium
        assertEquals(PremiumActivity.class.getName(), next(list).getComponent().getClassName());
    }

    /** The reading settings screen answers through its result; the page follows, now and when opened again. */
    private static void choose(ArticleDetailActivity detail, int option) {
        detail.findViewById(R.id.ivSettingIcon).performClick();
        Intent request = next(detail);
        assertEquals(ArticleCustomMenuActivity.class.getName(), request.getComponent().getClassName());
        ArticleCustomMenuActivity menu = Robolectric.buildActivity(ArticleCustomMenuActivity.class, request).setup().get();
        menu.findViewById(option).performClick();
        assertTrue(menu.isFinishing());
        // Hands the menu's result code and intent to the page, as the platform would when the menu
        // finishes.
        shadowOf(detail).receiveResult(request, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }

    @Test
    public void fontMenuChoicesReachThePage() throws Exception {
        // Saves the xxl article size on the settings screen before the page opens.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.art_xxl).performClick();
        ArticleDetailActivity detail = openFromArticleList(0);
        ArticleTabsTest.assertLinkedAssetsExist(page(detail), "css/style.css", "fonts/Eczar-Medium.ttf");

        choose(detail, R.id.tvNormalFont);
        assertTrue(page(detail).contains("url('file:///android_asset/fonts/null')"));
        choose(detail, R.id.tvNight);
        // Night mode shows up as a swapped stylesheet link in the regenerated page.
        assertTrue(page(detail).contains("href='css/nightstyle.css'"));
        choose(detail, R.id.tvFontSize5);
        ObservableWebView web = detail.findViewById(R.id.articlewebview);
        // The fifth size option sets both the LARGEST text size and a default font size of 24.
        assertEquals(WebSettings.TextSize.LARGEST, web.getSettings().getTextSize());
        assertEquals(24, web.getSettings().getDefaultFontSize());

        // A newly opened page must read the font, night mode and size back from storage.
        ArticleDetailActivity reopened = openFromArticleList(0);
        assertTrue(page(reopened).contains("fonts/null") && page(reopened).contains("href='css/nightstyle.css'"));
        assertEquals(WebSettings.TextSize.LARGEST, ((ObservableWebView) reopened.findViewById(R.id.articlewebview)).getSettings().getTextSize());
        // Switching back to the custom font and day mode restores the original stylesheet and font
        // links.
        choose(reopened, R.id.tvCustomFont);
        choose(reopened, R.id.tvDay);
        ArticleTabsTest.assertLinkedAssetsExist(page(reopened), "css/style.css", "fonts/Eczar-Medium.ttf");
    }

    @Test
    public void linksOpenInAnotherAppAndALinkNoAppOpensLeavesThePageAsItIs() {
        ArticleDetailActivity detail = openFromArticleList(0);
        WebView page = detail.findViewById(R.id.articlewebview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Returning true means the WebView does not load the link itself; the page starts an
        // outside intent carrying the URL instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/news"));
        assertEquals("https://example.com/news", next(detail).getDataString());
        // From here, an intent that nothing resolves throws. The unknown scheme still returns true
        // and the page keeps running, so the failure is handled inside the activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "no-app-scheme:item"));
        assertFalse(detail.isFinishing());
    }
}
