/*
 * Collects a username, an email typed twice, a password and a mobile number, and checks them in a
 * fixed order that shows one inline error at a time. When every check passes, it sends the values
 * to a registration service through RetrofitRestApiProvider. The reply arrives in mSignUpCallback.
 * On a true status it stores the user's id, name, email, phone and premium flag in shared
 * preferences, sets the logged-in flag and opens PermissionActivity. onCreate reads that same flag
 * to send an already signed-in user straight on to PermissionActivity. Back navigation, by the
 * back key or the toolbar up arrow, leads to SignupAndLoginActivity.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.model.SignUpModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the sign-up button through its own onClick method. The terms text uses an anonymous
 * listener.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RegisterActivity";

    private Toolbar mToolbar;

    private Button mBtSignUp;
    private TextView mTvErrorUsername;
    private TextView mTvErrorEmail;
    private TextView mTvErrorVarifyEmail;
    private TextView mTvErrorPassword;
    private TextView mTvErrorMobileNo;
    private TextView mTvTerms;
    private EditText mEdUsername;
    private EditText mEdEmail;
    private EditText mEdVarifyEmail;
    private EditText mEdPassword;
    private EditText mEdMobileNumber;

    /**
     * Shares state with other screens through keys such as is_user_loged_in and user_id. It is
     * written only after a successful registration.
     */
    private EasyPadhaiSharedPreferance mSharedPref;
    /**
     * Shown while the register request is in flight and hidden again in both callback paths.
     */
    private ProgressWheel mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Shows the up arrow; its clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.register_title));
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mBtSignUp = (Button) findViewById(R.id.btnsignup);
        mEdUsername = (EditText) findViewById(R.id.etusername);
        mEdEmail = (EditText) findViewById(R.id.etemailid);
        mEdVarifyEmail = (EditText) findViewById(R.id.etretypeemailid);
        mEdPassword = (EditText) findViewById(R.id.etpassword);
        mEdMobileNumber = (EditText) findViewById(R.id.ed_mobile_number);
        mTvErrorUsername = (TextView) findViewById(R.id.errortextview1);
        mTvErrorEmail = (TextView) findViewById(R.id.errortextview2);
        mTvErrorVarifyEmail = (TextView) findViewById(R.id.errortextview3);
        mTvErrorPassword = (TextView) findViewById(R.id.errortextview4);
        mTvErrorMobileNo = (TextView) findViewById(R.id.errortextview5);
        mTvTerms = (TextView) findViewById(R.id.tvtearms);

        mProgressBar = (ProgressWheel) findViewById(R.id.progress_bar);

        mBtSignUp.setOnClickListener(this);

        mSharedPref = new EasyPadhaiSharedPreferance(this);
        // The flag is stored as the string "true", so it is compared as text. Any other value,
        // including null, keeps the user on this screen.
        if (TextUtils.equals(mSharedPref.getString("is_user_loged_in"), "true")) {
            Intent nextScreenIntent = new Intent(RegisterActivity.this, PermissionActivity.class);
            startActivity(nextScreenIntent);
            finish();
        }
        // Colour the tail of the terms text black
        Spannable wordtoSpan = new SpannableString(getResources().getString(R.string.terms));
        // Start index 28 is fixed, so it has to stay within the terms text. setSpan throws
        // IndexOutOfBoundsException if the end comes before the start or runs past the end of the
        // string.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 28, mTvTerms.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTerms.setText(wordtoSpan);

        mTvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent termsIntent = new Intent(RegisterActivity.this, TermsActivity.class);
                startActivity(termsIntent);
            }
        });
        analyticsInit();

        // Apply the custom font to the toolbar title
        TextView mTitleTextView = null;
        // Takes the toolbar's first TextView child as its title view. Setting a non-empty title
        // above is what makes the toolbar create that view.
        int childCount = mToolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mToolbar.getChildAt(i);
            if (child instanceof TextView) {
                mTitleTextView = (TextView) child;
                break;
            }
        }
        // Loads the typeface from the app's assets folder. createFromAsset throws if the file is
        // not found there.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/S03400F0.TTF");
        mTitleTextView.setTypeface(myTypeface);

    }

    /**
     * Initialises Google Analytics and then reports this screen, both through EasyPadhaiUtils, in
     * that order.
     */
    private void analyticsInit() {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the up arrow through onBackPressed, so it also ends at
                // SignupAndLoginActivity.
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnsignup) {
            // Hides every error view first, so only the error from the current check is left
            // showing.
            mTvErrorUsername.setVisibility(View.INVISIBLE);
            mTvErrorEmail.setVisibility(View.INVISIBLE);
            mTvErrorVarifyEmail.setVisibility(View.INVISIBLE);
            mTvErrorPassword.setVisibility(View.INVISIBLE);
            mTvErrorMobileNo.setVisibility(View.INVISIBLE);

            // Checks run top to bottom and stop at the first failure, so at most one error is
            // visible. For example, an empty username hides any email problem until a username is
            // entered.
            if (TextUtils.isEmpty(mEdUsername.getText().toString())) {
                mTvErrorUsername.setText(getString(R.string.validation_username));
                mTvErrorUsername.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(mEdEmail.getText().toString())) {
                mTvErrorEmail.setText(R.string.validation_email);
                mTvErrorEmail.setVisibility(View.VISIBLE);
            } else if (!EasyPadhaiUtils.isValidEmail(mEdEmail.getText().toString())) {
                mTvErrorEmail.setText(getString(R.string.validation_email_format));
                mTvErrorEmail.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(mEdVarifyEmail.getText().toString())) {
                mTvErrorVarifyEmail.setText(getString(R.string.validation_reenter_email));
                mTvErrorVarifyEmail.setVisibility(View.VISIBLE);
            } else if (!EasyPadhaiUtils.isValidEmail(mEdVarifyEmail.getText().toString())) {
                mTvErrorVarifyEmail.setText(getString(R.string.validation_email_format));
                mTvErrorVarifyEmail.setVisibility(View.VISIBLE);
            } else if (!TextUtils.equals(mEdEmail.getText().toString(), mEdVarifyEmail.getText().toString())) {
                mTvErrorVarifyEmail.setText(getString(R.string.validation_email_mismatch));
                mTvErrorVarifyEmail.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(mEdPassword.getText().toString())) {
                mTvErrorPassword.setText(getString(R.string.validation_valid_password));
                mTvErrorPassword.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(mEdMobileNumber.getText().toString())) {
                mTvErrorMobileNo.setText(getString(R.string.validation_valid_mobile));
                mTvErrorMobileNo.setVisibility(View.VISIBLE);
            } else if (mEdMobileNumber.getText().toString().length() != 10) {
                mTvErrorMobileNo.setText(getString(R.string.validation_valid_mobile_length));
                mTvErrorMobileNo.setVisibility(View.VISIBLE);
            } else {
                // Checks connectivity before sending. Both branches reset the button's background
                // and text colour.
                if (EasyPadhaiUtils.checkInternetConnection(this)) {
                    signUp();
                    mBtSignUp.setBackgroundResource(R.drawable.roundedbutton_white);
                    mBtSignUp.setTextColor(getResources().getColor(R.color.signup_signin_selector));
                } else {
                    mBtSignUp.setBackgroundResource(R.drawable.roundedbutton_white);
                    mBtSignUp.setTextColor(getResources().getColor(R.color.signup_signin_selector));
                    Toast.makeText(this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the progress wheel and sends the form values, with the last three arguments passed as
     * null. The reply comes back later to mSignUpCallback, not to this method.
     */
    private void signUp() {
        mProgressBar.setVisibility(View.VISIBLE);
        new RetrofitRestApiProvider(this, "https://backend.example").register(
                mSignUpCallback,
                mEdUsername.getText().toString(),
                mEdEmail.getText().toString(),
                mEdPassword.getText().toString(),
                mEdMobileNumber.getText().toString(),
                null, null, null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes this activity. SignupAndLoginActivity is then
        // started explicitly, so back leads there rather than to whatever screen was underneath.
        super.onBackPressed();

        Intent nextScreenIntent = new Intent(RegisterActivity.this, SignupAndLoginActivity.class);
        startActivity(nextScreenIntent);
        finish();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the methods can update
     * views and show toasts directly.
     */
    Callback mSignUpCallback = new Callback<SignUpModel>() {

        @Override
        public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {

            // body() is null for a response that is not successful, and that case falls through to
            // the generic error toast.
            SignUpModel signUpModelData = response.body();
            mProgressBar.setVisibility(View.GONE);
            if (signUpModelData != null && signUpModelData.getRegistrations() != null) {
                SignUpModel.Registration registrations = signUpModelData.getRegistrations();
                // getStatus returns a Boolean object that can be null, so null is checked before
                // it is unboxed.
                if (registrations.getStatus() != null && registrations.getStatus()) {

                    // The user id arrives as a string and is parsed to an int. A non-numeric id
                    // makes parseInt throw NumberFormatException.
                    mSharedPref.addInt("user_id", Integer.parseInt(signUpModelData.getRegistrations().getUserId()));
                    mSharedPref.addString("user_name", mEdUsername.getText().toString());
                    mSharedPref.addString("user_email", mEdEmail.getText().toString());
                    mSharedPref.addString("user_phone", mEdMobileNumber.getText().toString());
                    mSharedPref.addString("user_password", "");
                    // Premium is stored as the text "true" or "false". For example, "1" gives
                    // "true", while "0" or any other number gives "false".
                    if (Integer.parseInt(signUpModelData.getRegistrations().getUserIsPremium()) == 1) {
                        mSharedPref.addString("is_user_premium", "true");
                    } else {
                        mSharedPref.addString("is_user_premium", "false");
                    }

                    // Written after the profile fields, so once this flag reads "true", the fields
                    // above have already been written.
                    mSharedPref.addString("is_user_loged_in", "true");

                    Intent nextScreenIntent = new Intent(RegisterActivity.this, PermissionActivity.class);
                    // Passes clear_cache_data as true to PermissionActivity.
                    nextScreenIntent.putExtra("clear_cache_data", true);
                    startActivity(nextScreenIntent);
                    finish();
                } else {
                    // A false or missing status shows the server's message, or the generic sign-in
                    // error when the message is null.
                    Toast.makeText(RegisterActivity.this, registrations.getMessage() != null ? registrations.getMessage() : getString(R.string.message_sigin_error), Toast.LENGTH_SHORT).show();
                }
            } else if (signUpModelData != null && signUpModelData.getRegistrations() != null && signUpModelData.getRegistrations().getMessage() != null) {
                Toast.makeText(RegisterActivity.this, signUpModelData.getRegistrations().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RegisterActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<SignUpModel> call, Throwable t) {
            // Every transport failure shows the no-internet message, whatever its actual cause.
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(RegisterActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    };
}
