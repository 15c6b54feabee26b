/*
 * Refreshes the user's premium status from a remote service and moves to PremiumActivity once the
 * service reports the user as premium. onCreate sets up the toolbar and analytics and starts
 * CheckUserPremium. That task waits eight seconds off the UI thread and then calls
 * checkUserPremium to send the request; the refresh menu item starts the same delayed sequence
 * again. The response callback stores the premium dates and flag in shared preferences, then
 * launches PremiumActivity and finishes this screen. optionsMenu is saved when the menu is
 * created, so the callback can reset the refresh item.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.model.UserPremium;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Response;

public class SubcribtionActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private EasyPadhaiSharedPreferance mSharedPref;
    private ProgressWheel progressWheel;
    private Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subcribtion_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.refreshing_subscription));
        progressWheel = (ProgressWheel)findViewById(R.id.progress_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mSharedPref = new EasyPadhaiSharedPreferance(SubcribtionActivity.this);
        mSharedPref.getString("is_user_premium");
        new CheckUserPremium().execute();

        analyticsInit();

    }

    private void analyticsInit() {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        //Google analytics tracker
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

    /**
     * Treats the user as premium only when the body, its premium details and the first result are
     * all non-null and getIsPremium() equals 1. In that case the start date, end date and the
     * string "true" under "is_user_premium" are stored before navigating. The tab fragments
     * compare that flag as a string, against "false".
     */
    retrofit2.Callback mFetchArticlesDataCallback = new retrofit2.Callback<UserPremium>() {
        @Override
        public void onResponse(Call<UserPremium> call, Response<UserPremium> response) {
            UserPremium userPremium = (UserPremium) response.body();
            if(userPremium!=null && userPremium.getPremiumDetails()!=null && userPremium.getPremiumDetails().getResult().get(0)!=null&& userPremium.getPremiumDetails().getResult().get(0).getIsPremium()==1){
                String startDate =  userPremium.getPremiumDetails().getResult().get(0).getStartDate();
                String endDate = userPremium.getPremiumDetails().getResult().get(0).getEndDate();
                mSharedPref.addString("premium_start_date",startDate);
                mSharedPref.addString("premium_end_date",endDate);
                mSharedPref.addString("is_user_premium","true");
                Intent intent = new Intent(SubcribtionActivity.this, PremiumActivity.class);
                startActivity(intent);
                SubcribtionActivity.this.finish();
            }
            // Runs whether or not the user turned out to be premium, so the spinner and refresh
            // item are reset after a non-premium answer too.
            setRefreshActionButtonState(false);
            progressWheel.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            setRefreshActionButtonState(false);
            progressWheel.setVisibility(View.GONE);
            Toast.makeText(SubcribtionActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Shows the wheel, then sends the stored "user_id" (converted to text) and "user_email" to
     * checkPremiumStatus. The answer arrives asynchronously in mFetchArticlesDataCallback, which
     * hides the wheel again.
     */
    private void checkUserPremium() {
        progressWheel.setVisibility(View.VISIBLE);
        RetrofitRestApiProvider retrofitRestApiProvider = new RetrofitRestApiProvider(this, "https://exam-service.example");
        retrofitRestApiProvider.checkPremiumStatus(mFetchArticlesDataCallback, String.valueOf(mSharedPref.getInt("user_id")), mSharedPref.getString("user_email"));


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setRefreshActionButtonState can reach the refresh item later; it stays null
        // until the options menu has been created.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.subscription_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // Each tap schedules another eight-second wait followed by a request,
                // independently of any check already pending.
                new CheckUserPremium().execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * <p>
     * Controls the state of the refreshing indicator and updates the Action Bar's refresh item
     * </p>
     *
     * @param refreshing whether the refresh item shows a progress bar
     */
    public void setRefreshActionButtonState(boolean refreshing) {
        // Does nothing before onCreateOptionsMenu has stored the menu, or when the menu has no
        // action_refresh item. Passing true swaps in the menu_progress_bar layout; passing false
        // clears the action view, so the item's normal look returns.
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                if (refreshing) {
                    MenuItemCompat.setActionView(refreshItem, R.layout.menu_progress_bar);
                } else {
                    MenuItemCompat.setActionView(refreshItem, null);
                }
            }
        }
    }


    /**
     * Supplies the delay before the network call. doInBackground sleeps 8000 ms on a worker
     * thread, and onPostExecute runs on the UI thread, so checkUserPremium can change
     * progressWheel's visibility there.
     */
    private class CheckUserPremium extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(8000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            checkUserPremium();
        }
    }

}
