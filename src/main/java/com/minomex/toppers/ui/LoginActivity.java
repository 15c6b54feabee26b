/*
 * Presents an email and password form, checks the input locally, and sends the credentials through
 * RetrofitRestApiProvider. The reply comes back in mLoginCallback. On success that callback writes
 * the session fields into EasyPadhaiSharedPreferance and hands off to PermissionActivity with a
 * cache-clear flag. A second request path, validateForgotPassword with mValidateForgotPassword,
 * also stores user data and opens ForgotPassRecoveryActivity, but only for one specific server
 * message with a true status. Each request shows the progress wheel before it starts, and
 * onResponse hides it again. Back navigation from this screen always leads to
 * SignupAndLoginActivity.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.model.ForgotJsonModel;
import com.minomex.toppers.model.LoginModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private Button btnLogin;
    private EasyPadhaiSharedPreferance mSharedPref;
    private Toolbar mToolbar;
    private TextView mTvForgotPassword;
    private ProgressWheel mProgressBar;
    private String mEmail;
    private String mMobile;

    private EditText mEdEmail;
    private EditText mEdPassword;
    private TextView mTvErrorEmail;
    private TextView mTvErrorPassword;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        btnLogin = (Button) findViewById(R.id.btnlogin);
        mEdEmail = (EditText) findViewById(R.id.etloginemailid);
        mEdPassword = (EditText) findViewById(R.id.etloginpwd);
        mTvErrorEmail = (TextView) findViewById(R.id.loginerrortextview1);
        mTvErrorPassword = (TextView) findViewById(R.id.loginerrortextview2);
        mTvForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        mProgressBar = (ProgressWheel) findViewById(R.id.progress_bar);
        mSharedPref = new EasyPadhaiSharedPreferance(LoginActivity.this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Walks the toolbar's children and takes the first TextView as the title so a custom
        // typeface can be applied to it; the loop stops at the first match.
        TextView mTitle = null;
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            View view = mToolbar.getChildAt(i);
            if (view instanceof TextView) {
                mTitle = (TextView) view;
                break;

            }
        }
        mTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/S03400F0.TTF"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.login));

        mTvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both error labels are hidden first, so only the message from the current attempt
                // stays visible.
                mTvErrorEmail.setVisibility(View.GONE);
                mTvErrorPassword.setVisibility(View.GONE);


                // Checks run in a fixed order: empty email, then empty password, then email
                // format. Only the first failing check shows an error, so an empty email with an
                // empty password shows just the email message.
                if (TextUtils.isEmpty(mEdEmail.getText().toString())) {
                    mTvErrorEmail.setText(getString(R.string.validation_email));
                    mTvErrorEmail.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(mEdPassword.getText().toString())) {
                    mTvErrorPassword.setText(getString(R.string.validation_valid_password));
                    mTvErrorPassword.setVisibility(View.VISIBLE);
                } else if (!EasyPadhaiUtils.isValidEmail(mEdEmail.getText().toString())) {
                    mTvErrorEmail.setText(getString(R.string.validation_email_format));
                    mTvErrorEmail.setVisibility(View.VISIBLE);
                } else {


                    // check internet connection and proceed
                    if (EasyPadhaiUtils.checkInternetConnection(LoginActivity.this)) {
                        login();

                        btnLogin.setBackgroundResource(R.drawable.roundedbutton_white);
                        btnLogin.setTextColor(getResources().getColor(R.color.signup_signin_selector));
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        btnLogin.setBackgroundResource(R.drawable.roundedbutton_white);
                        btnLogin.setTextColor(getResources().getColor(R.color.signup_signin_selector));
                    }
                }
            }
        });
        analyticsInit();

    }

    private void analyticsInit() {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also lands on
        // SignupAndLoginActivity; returning true marks every item as handled.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * The field text is read when the request is built. The result arrives asynchronously in
     * mLoginCallback, which hides the wheel shown here.
     */
    private void login() {
        mProgressBar.setVisibility(View.VISIBLE);
        RetrofitRestApiProvider jsonProvider = new RetrofitRestApiProvider(this, "https://learning-portal.example");
        jsonProvider.login(mLoginCallback,
                mEdEmail.getText().toString(),
                mEdPassword.getText().toString());
    }

    /**
     * Sends mEmail and mMobile with three null arguments; the reply is handled by
     * mValidateForgotPassword.
     */
    private void validateForgotPassword() {
        mProgressBar.setVisibility(View.VISIBLE);
        RetrofitRestApiProvider jsonProvider = new RetrofitRestApiProvider(this, "https://learning-portal.example");
        jsonProvider.validateForgotPassword(mValidateForgotPassword, mEmail, mMobile, null, null, null);
    }

    /**
     * Callback fields are created with the instance, before onCreate, so they already exist when
     * login() passes them to the provider.
     */
    Callback<LoginModel> mLoginCallback = new Callback<LoginModel>() {
        @Override
        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
            LoginModel json = response.body();
            mProgressBar.setVisibility(View.GONE);
            // Success needs a body, a login object and a status of true. A login object whose
            // status is false or null falls through to a toast of the server message.
            if (json != null && json.getLogin() != null) {
                if (json.getLogin().getStatus() != null && json.getLogin().getStatus()) {
                    //login success
                    mSharedPref.addString("is_user_loged_in", "true");
                    // The premium value comes as a string: "1" stores "true", and any other
                    // integer such as "0" stores "false". A non-numeric value throws
                    // NumberFormatException.
                    int Premium = Integer.parseInt(json.getLogin().getUserIsPremium());
                    if (Premium == 1) {
                        mSharedPref.addString("is_user_premium", "true");
                    } else {
                        mSharedPref.addString("is_user_premium", "false");
                    }
                    // The user id is parsed to an int in the same way and stored under "user_id".
                    mSharedPref.addInt("user_id", Integer.parseInt(json.getLogin().getUserId()));
                    mSharedPref.addString("user_name", json.getLogin().getName());
                    mSharedPref.addString("user_email", json.getLogin().getEmail());
                    mSharedPref.addString("user_phone", json.getLogin().getPhone());
                    mSharedPref.addString("user_password", "");
                    mSharedPref.addString("premium_start_date", json.getLogin().getStartDate());
                    mSharedPref.addString("premium_end_date", json.getLogin().getEndDate());

                    // PermissionActivity reads clear_cache_data to decide whether to delete the
                    // local folder once permissions are granted; finish() drops the login screen
                    // from the back stack.
                    Intent intent = new Intent(LoginActivity.this, PermissionActivity.class);
                    intent.putExtra("clear_cache_data", true);
                    startActivity(intent);
                    finish();
                    return;
                }

                Toast.makeText(LoginActivity.this, json.getLogin().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (json != null && json.getLogin() != null && json.getLogin().getMessage() != null) {
                Toast.makeText(LoginActivity.this, json.getLogin().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached when the body or its login object is null, for example an error response
            // with no parsable body.
            Toast.makeText(LoginActivity.this, (getString(R.string.message_sigin_error)), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(LoginActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    };

    Callback<ForgotJsonModel> mValidateForgotPassword = new Callback<ForgotJsonModel>() {
        @Override
        public void onResponse(Call<ForgotJsonModel> call, Response<ForgotJsonModel> response) {
            ForgotJsonModel json = response.body();

            mProgressBar.setVisibility(View.GONE);
            if (json == null || json.getLogin() == null) {
                Toast.makeText(LoginActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_LONG).show();
                return;
            }
            // The server message is compared with string resources to choose the toast. The
            // email_mobile_error_msg case shows the valid_date_txt resource instead of the message
            // itself.
            if (TextUtils.equals(json.getLogin().getMessage(), getString(R.string.email_mobile_error_msg))) {
                Toast.makeText(LoginActivity.this, getString(R.string.valid_date_txt), Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(json.getLogin().getMessage(), getString(R.string.email_does_not_exist))) {
                Toast.makeText(LoginActivity.this, getString(R.string.email_does_not_exist), Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(json.getLogin().getMessage(), getString(R.string.email_mobile_mismatch))) {
                Toast.makeText(LoginActivity.this, getString(R.string.email_mobile_mismatch), Toast.LENGTH_LONG).show();
            } else if (TextUtils.equals(json.getLogin().getMessage(), getString(R.string.email_mobile_mismatch_1))) {
                if (json != null && json.getLogin() != null && json.getLogin().getStatus() != null && json.getLogin().getStatus()) {
                    //login success
                    mSharedPref.addString("is_user_loged_in", getString(R.string.validation_true_text));
                    if (json.getLogin().getUserIsPremium().equals(("1"))) {
                        mSharedPref.addString("is_user_premium", getString(R.string.validation_true_text));
                    } else {
                        mSharedPref.addString("is_user_premium", "false");
                    }
                    mSharedPref.addInt("user_id", Integer.parseInt(json.getLogin().getUserId()));
                    mSharedPref.addString("user_name", json.getLogin().getName());
                    mSharedPref.addString("user_email", json.getLogin().getEmail());
                    mSharedPref.addString("user_phone", json.getLogin().getPhone());
                    // The stored password is set to an empty string, as on the login path.
                    mSharedPref.addString("user_password", "");
                    mSharedPref.addString("premium_start_date", json.getLogin().getStartDate());
                    mSharedPref.addString("premium_end_date", json.getLogin().getEndDate());

                    // Opens ForgotPassRecoveryActivity without the clear_cache_data extra, so no
                    // folder cleanup is requested.
                    Intent intent = new Intent(LoginActivity.this, ForgotPassRecoveryActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(LoginActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then SignupAndLoginActivity is started
        // explicitly, so back always lands there whatever launched the login screen.
        super.onBackPressed();
        Intent intent = new Intent(LoginActivity.this, SignupAndLoginActivity.class);
        startActivity(intent);
        finish();
    }

}
