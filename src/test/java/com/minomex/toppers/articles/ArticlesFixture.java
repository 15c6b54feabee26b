/*
 * Fills the local database before any screen is built, by fetching the article and editorial lists
 * with the app's own API client and inserting them with DatabaseOperations. Screens built later in
 * a test read their content from that database. The other helpers host a fragment in a bare
 * activity, tap a list row and read the intent an activity last started, which together let the
 * tab tests drive the user's path screen by screen.
 */
package com.minomex.toppers.articles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.minomex.toppers.TestSupport;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshArticleModel;
import com.minomex.toppers.model.RefreshEditorialsModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.backend.StandInBackend;

/**
 * The content the home refresh stores (the stand-in's articles 1-5 and editorials 1-3, fetched and
 * inserted the same way), and the home screen's way of hosting a tab.
 */
final class ArticlesFixture {

    private ArticlesFixture() {
    }

    static StandInBackend startBackendWithContent() throws Exception {
        StandInBackend backend = TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        RetrofitRestApiProvider api = new RetrofitRestApiProvider(app, "http://unused.example/");
        AtomicReference<RefreshArticleModel> articles = new AtomicReference<>();
        AtomicReference<RefreshEditorialsModel> editorials = new AtomicReference<>();
        // Both fetches run at once, and the wait polls for up to 5000 ms until each callback has
        // stored a body.
        api.fetchArticlesData(into(articles), 0);
        api.fetchEditorialData(into(editorials), 0);
        TestSupport.awaitCondition(() -> articles.get() != null && editorials.get() != null, 5000);
        DatabaseOperations db = new DatabaseOperations(app);
        db.open();
        // The count argument is the size of the fetched result list itself, so every fetched row
        // is inserted.
        db.insertNewArticles(articles.get(), articles.get().getArticles().getResult().size());
        db.insertNewEditorials(editorials.get(), editorials.get().getEditorials().getResult().size());
        db.close();
        return backend;
    }

    /**
     * Stores the response body. A null body, which Retrofit gives for a non-successful response,
     * leaves the wait polling until it times out. A failure throws AssertionError from inside the
     * callback.
     */
    private static <T> Callback<T> into(AtomicReference<T> answer) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    /** A tab in an AppCompatActivity, as the home screen's pager holds it. */
    static ActivityController<AppCompatActivity> host(Fragment tab) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment synchronously, so its view exists as soon as host returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each started
        // activity is read once and the next call returns the following one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void tap(ListView list, int position) {
        // Calls the list's item-click listener for the position with a null view and id 0. A
        // listener that used the view argument would get null.
        list.performItemClick(null, position, 0);
    }
}
