/*
 * Checks the home screen's startup paths against a backend started before each test. One auto
 * refresh fills the article, editorial, test and PDF tables and their lists; another has its
 * replies held until the screen has saved its state, then checks the lists once the screen is
 * back. Further tests cover menu and search navigation, a connectivity broadcast that fetches
 * articles and posts a notification, and the offline route through the no-network screen. Table
 * contents are measured by counting rows through DatabaseOperations, and the editorial, test and
 * PDF lists are expected to hold one header and one footer around their rows.
 */
package com.minomex.toppers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import stubs.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandInBackend backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        TestSupport.stopBackend(backend);
    }

    private DashBoard openHome(boolean autoRefresh) {
        // The do_auto_fresh extra is passed as given; tests that then wait for the tables to fill
        // pass true.
        Intent intent = new Intent(app, DashBoard.class).putExtra("do_auto_fresh", autoRefresh);
        return Robolectric.buildActivity(DashBoard.class, intent).setup().get();
    }

    private int count(String table) {
        // Opens and closes a connection per call, which suits being polled repeatedly inside
        // awaitCondition.
        DatabaseOperations db = new DatabaseOperations(app);
        db.open();
        int count = db.getTotalRowCount(table);
        db.close();
        return count;
    }

    @Test
    public void refreshFillsTheTabsAndEditorialsAndShowsThePinnedArticle() {
        DashBoard home = openHome(true);
        // All four tables must have rows before any list is checked; the article list then needs
        // more than its two extra rows.
        TestSupport.awaitCondition(() -> count("pdfs") > 0 && count("article") > 0 && count("editorial") > 0
                && count("test") > 0, 10000);
        TestSupport.awaitCondition(() -> ((ListView) home.findViewById(R.id.lvarticles)).getCount() > 2, 5000);

        int articles = count("article");
        View articleTab = home.findViewById(R.id.lvarticles);
        // The header's total is found through the root view and must equal the article table's row
        // count.
        assertEquals(String.valueOf(articles), ((TextView) articleTab.getRootView().findViewById(R.id.tv_total_txt)).getText().toString());
        // The refresh stores a pinned article id; the first article row must carry that article's
        // title.
        int pinned = new EasyPadhaiSharedPreferance(app).getInt("pinedArticle");
        assertTrue(pinned > 0);
        DatabaseOperations db = new DatabaseOperations(app);
        db.open();
        String pinnedTitle = db.fetchArticleInfo(String.valueOf(pinned)).getArticleTitle();
        db.close();
        TextView pin = (TextView) ((ListView) articleTab).getChildAt(0).findViewById(R.id.tv_tests_title);
        assertEquals(pinnedTitle, pin.getText().toString());

        // articles, tests and PDFs on the pager, editorials below it: each list shows its rows
        // between its header and footer
        TabEditorial editorials = (TabEditorial) home.getSupportFragmentManager().findFragmentById(R.id.editorial_container);
        ListView editorialList = (ListView) editorials.getView().findViewById(R.id.lvarticles);
        // Every editorial row plus the header and footer, so 5 stored editorials give 7.
        assertEquals(count("editorial") + 2, editorialList.getAdapter().getCount());
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.dashboard_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // A ViewPager creates only pages near the current one, so selecting page 2 is what brings
        // the PDF tab into being; the wait covers its view being made.
        pager.setCurrentItem(2);
        TestSupport.awaitCondition(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TabPdfs && f.getView() != null), 5000);
        ListView tests = (ListView) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabTests).findFirst().get().getView().findViewById(R.id.lv_tests);
        ListView pdfs = (ListView) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabPdfs).findFirst().get().getView().findViewById(R.id.lv_tests);
        // The test and PDF lists show at most ten rows: with 12 tests stored the adapter holds 10
        // + 2 = 12.
        assertEquals(Math.min(10, count("test")) + 2, tests.getAdapter().getCount());
        assertEquals(Math.min(10, count("pdfs")) + 2, pdfs.getAdapter().getCount());
    }

    @Test
    public void refreshAnsweringAfterTheStateIsSavedShowsItsRowsWhenHomeIsBack() throws Exception {
        // the app's requests go through a relay that holds every reply until the home screen is stopped
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; the cached pool gives each held request its own
        // thread, so one waiting request does not block the rest.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.setExecutor(Executors.newCachedThreadPool());
        relay.createContext("/", exchange -> {
            try {
                // Every request waits here until the latch opens, which happens only after the
                // screen has saved its state.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Forwards the same path and query to the backend, dropping a trailing slash from its
            // base so the request's leading slash is not doubled; only status and body are copied
            // back.
            HttpURLConnection forward = (HttpURLConnection) new URL(backend.url().replaceAll("/$", "")
                    + exchange.getRequestURI()).openConnection();
            try (InputStream in = forward.getInputStream()) {
                byte[] reply = in.readAllBytes();
                exchange.sendResponseHeaders(forward.getResponseCode(), reply.length);
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
        });
        relay.start();
        System.setProperty("toppers.backend.url", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        try {
            ActivityController<DashBoard> home = Robolectric.buildActivity(DashBoard.class,
                    new Intent(app, DashBoard.class).putExtra("do_auto_fresh", true)).setup();
            // Stopping and saving state before any reply arrives makes the refresh finish while
            // the screen is in the background.
            home.pause().stop().saveInstanceState(new Bundle());
            release.countDown();
            TestSupport.awaitCondition(() -> count("pdfs") > 0 && count("article") > 0 && count("editorial") > 0
                    && count("test") > 0, 10000);

            // Bringing the screen back must show the rows the refresh stored, the editorials with
            // header and footer included.
            home.restart().resume();
            TestSupport.awaitCondition(() -> ((ListView) home.get().findViewById(R.id.lvarticles)).getCount() > 2, 5000);
            TabEditorial editorials = (TabEditorial) home.get().getSupportFragmentManager().findFragmentById(R.id.editorial_container);
            ListView editorialList = (ListView) editorials.getView().findViewById(R.id.lvarticles);
            assertEquals(count("editorial") + 2, editorialList.getAdapter().getCount());
        } finally {
            // stop(0) shuts the relay without waiting for exchanges still in flight.
            relay.stop(0);
        }
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        DashBoard home = openHome(false);
        int[] items = {R.id.action_articles, R.id.action_favorites, R.id.action_premium, R.id.action_account,
                R.id.action_settings, R.id.action_share, R.id.action_faq, R.id.action_other_apps};
        Class<?>[] screens = {ArticleList.class, FavoriteArticleList.class, PremiumActivity.class, AccountActivity.class,
                SettingActivity.class, ShareAppActivity.class, FAQActivity.class, EasyPadhaiOtherApps.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the articles item is checked for an extra, category "1".
            if (items[i] == R.id.action_articles) {
                assertEquals("1", started.getStringExtra("categoryId"));
            }
        }
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expanding the item attaches its SearchView; submitting the query, second argument true,
        // opens the search screen with the query as articleTitle.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("constitution", true);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchArticleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("constitution", started.getStringExtra("articleTitle"));
    }

    @Test
    public void connectivityChangeAfterEightHoursFetchesArticlesAndNotifiesWithAWayHome() {
        // The timestamp is stored as milliseconds in a string, set nine hours back so more than
        // eight hours have passed.
        new EasyPadhaiSharedPreferance(app).addString("shared_pref_newdata_timestamp",
                String.valueOf(System.currentTimeMillis() - 9 * 3600 * 1000L));
        // Sent as a plain broadcast, reaching whatever receiver the app registers for the
        // connectivity action.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.awaitCondition(() -> shadowOf(notifications).getAllNotifications().size() == 1, 10000);

        assertTrue(count("article") > 0);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The content intent is a PendingIntent; the shadow exposes the intent it wraps, which
        // must open the home screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashBoard.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void offlineHomeShowsNoNetworkWhichLetsGoOnlyOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A disconnected Wi-Fi network as the active one makes the device look offline when the
        // home screen starts.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        DashBoard home = openHome(true);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NoNetworkActivity.class.getName(), started.getComponent().getClassName());

        NoNetworkActivity noNetwork = Robolectric.buildActivity(NoNetworkActivity.class, started).setup().get();
        noNetwork.findViewById(R.id.bt_continue).performClick();
        // Continue does nothing while offline; once the saved network is back, it finishes the
        // screen.
        assertFalse(noNetwork.isFinishing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        noNetwork.findViewById(R.id.bt_continue).performClick();
        assertTrue(noNetwork.isFinishing());
    }
}
