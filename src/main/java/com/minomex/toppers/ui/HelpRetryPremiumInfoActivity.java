/*
 * On opening, asks the server for the saved user's premium status, using the user_id and
 * user_email stored in shared preferences. If the first result reports isPremium equal to 1, it
 * saves the premium dates and flag, opens PremiumActivity and closes. Any other reply, or a failed
 * call, opens HelpRetryPremiumInfoFailureActivity and closes. Either way the screen finishes once
 * the reply arrives.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.minomex.toppers.R;
import com.minomex.toppers.model.UserPremium;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpRetryPremiumInfoActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    //easy padhai sharef pref
    private EasyPadhaiSharedPreferance mSharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_retry_activity);
        mToolbar = findViewById(R.id.toolbar);
        // The preferences must be ready before checkUserPremium reads the saved user id and email.
        mSharedPref  = new EasyPadhaiSharedPreferance(this);

        //add the support actionbar
        setSupportActionBar(mToolbar);
        // The title is set through the support action bar, so it must follow setSupportActionBar.
        getSupportActionBar().setTitle(R.string.help_activity_txt2);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The check starts as soon as the screen is created; nothing else triggers it.
        checkUserPremium();

    }

    /**
     * function to check the user premium status
     */
    private void checkUserPremium() {
        //call the API for fetching the current premium status
        RetrofitRestApiProvider mRestApiProvider = new RetrofitRestApiProvider(this,"https://api-backend.example");
        // The stored int user id is sent as a string, alongside the saved email.
        mRestApiProvider.checkPremiumStatus(mFetchArticlesDataCallback,String.valueOf(mSharedPref.getInt("user_id")),mSharedPref.getString("user_email"));
    }



    /**
     * call back for fetching the current premium status
     */
    Callback<UserPremium> mFetchArticlesDataCallback = new Callback<UserPremium>() {
        @Override
        public void onResponse(Call<UserPremium> call, Response<UserPremium> response) {

            UserPremium jsonObject = response.body();

            // Only the first entry of the result list is inspected, and premium means isPremium
            // equals exactly 1; anything else goes to the failure page.
            if( jsonObject != null && jsonObject.getPremiumDetails() != null && jsonObject.getPremiumDetails().getResult().get(0) != null &&  jsonObject.getPremiumDetails().getResult().get(0).getIsPremium() == 1) {
                //success
                String start_date = jsonObject.getPremiumDetails().getResult().get(0).getStartDate();
                String end_date = jsonObject.getPremiumDetails().getResult().get(0).getEndDate();
                mSharedPref.addString("premium_start_date",start_date);
                mSharedPref.addString("premium_end_date",end_date);
                // The premium flag is stored as the string "true", alongside the dates from the
                // server.
                mSharedPref.addString("is_user_premium","true");
                Intent mLoginSuccess = new Intent(HelpRetryPremiumInfoActivity.this, PremiumActivity.class);
                startActivity(mLoginSuccess);
                HelpRetryPremiumInfoActivity.this.finish();
            } else {
                showFailurePage();
            }

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            //failed
            showFailurePage();
        }
    };

    /**
     * function to start intent for the failure page
     */
    private void showFailurePage() {
          // The failure page replaces this screen, because finish() follows startActivity.
          Intent mIntent = new Intent(this,HelpRetryPremiumInfoFailureActivity.class);
          startActivity(mIntent);
          finish();
    }
}
