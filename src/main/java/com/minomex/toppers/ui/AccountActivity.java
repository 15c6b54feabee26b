/*
 * Lets a signed-in user edit their profile (name, email, password, mobile number) and send the
 * changes to the server. onCreate fills the form from shared preferences. onClick checks the
 * fields in a fixed order and, when a connection is available, calls updateUserInfo. That method
 * shows the progress wheel and starts the request, and mUpdateUserInfoCallback handles the reply.
 * The shared preferences supply the starting field values and the user id for the request, and
 * only a reply whose status is true writes the edited values back.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.model.UpdateUserInfoJson;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Response;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AccountActivity";
    private Button mBtUpdate;
    /**
     * Each input field has a matching error TextView in the next field group, shown only when that
     * field fails validation.
     */
    private EditText mEdUsername,mEdEmail,mEdPassword,mEdVarifyEmail,mEdMobileNumber;
    private TextView mTvErrorUsername,mTvErrorEmail,mTvErrorPassword,mTvErrorMobileNo,mTvErrorVarifyEmail;
    private ProgressWheel mProgressBar;
    private Toolbar mToolbar;
    /**
     * Shared state between the form and the server reply: read in onCreate and updateUserInfo,
     * written only in the success branch of mUpdateUserInfoCallback.
     */
    private EasyPadhaiSharedPreferance mSharedPref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);
        mBtUpdate = (Button) findViewById(R.id.btnsignup);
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
        mProgressBar = (ProgressWheel) findViewById(R.id.progress_bar);
        mBtUpdate.setOnClickListener(this);
        mSharedPref = new EasyPadhaiSharedPreferance(AccountActivity.this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setTitle(getResources().getString(R.string.account));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both email fields get the same stored value, so the mismatch check passes unless the
        // user edits only one of them.
        mEdEmail.setText(mSharedPref.getString("user_email"));
        mEdVarifyEmail.setText(mSharedPref.getString("user_email"));
        mEdUsername.setText(mSharedPref.getString("user_name"));
        // After a successful update the stored password is set to an empty string, so on the next
        // visit this field starts blank.
        mEdPassword.setText(mSharedPref.getString("user_password"));
        mEdMobileNumber.setText(mSharedPref.getString("user_phone"));

        analyticsInit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsignup:
                // All errors are hidden first, so only the message from the check that fails on
                // this click stays on screen.
                mTvErrorUsername.setVisibility(View.GONE);
                mTvErrorEmail.setVisibility(View.GONE);
                mTvErrorVarifyEmail.setVisibility(View.GONE);
                mTvErrorPassword.setVisibility(View.GONE);
                mTvErrorMobileNo.setVisibility(View.GONE);
                // The else-if chain stops at the first failing check, so at most one error is
                // shown per click. The order is username, email empty, email format, re-typed
                // email empty, its format, email mismatch, password, mobile empty, mobile length.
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
                } else if (EasyPadhaiUtils.checkInternetConnection(AccountActivity.this)) {
                    updateUserInfo();
                    mBtUpdate.setBackgroundResource(R.drawable.roundedbutton_white);
                    mBtUpdate.setTextColor(getResources().getColor(R.color.signup_signin_selector));
                } else {
                    mBtUpdate.setBackgroundResource(R.drawable.roundedbutton_white);
                    mBtUpdate.setTextColor(getResources().getColor(R.color.signup_signin_selector));
                    Toast.makeText(AccountActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * The progress wheel stays visible until onResponse or onFailure hides it.
     */
    private void updateUserInfo() {
        mProgressBar.setVisibility(View.VISIBLE);
        RetrofitRestApiProvider mEasyPadhaiRetrofitConnector = new RetrofitRestApiProvider(AccountActivity.this, "https://api.example");
        // The user id is stored as an int and sent as a string. The other values are read from the
        // fields at the moment of sending, and the callback is passed first.
        mEasyPadhaiRetrofitConnector.updateUserInfo(mUpdateUserInfoCallback, String.valueOf(mSharedPref.getInt("user_id")), mEdPassword.getText().toString(), mEdEmail.getText().toString(), mEdUsername.getText().toString(), mEdMobileNumber.getText().toString());
    }

    /**
     * Raw-typed Retrofit callback. onResponse runs whenever the server answers, whatever the HTTP
     * code, and onFailure runs when no usable response arrives.
     */
    retrofit2.Callback mUpdateUserInfoCallback = new retrofit2.Callback<UpdateUserInfoJson>() {
        @Override
        public void onResponse(Call<UpdateUserInfoJson> call, Response<UpdateUserInfoJson> response) {
            // Retrofit returns a null body for non-success HTTP codes, which falls through to the
            // generic error toast at the end.
            UpdateUserInfoJson userInfo = response.body();
            mProgressBar.setVisibility(View.GONE);
            // Status is a boxed Boolean, so it is checked for null before it is unboxed on the
            // next line.
            if (userInfo != null && userInfo.getUpdateInfo() != null && userInfo.getUpdateInfo().getStatus() != null) {
                if (userInfo.getUpdateInfo().getStatus()) {
                    // Values are taken from the fields as they are when the reply arrives, not as
                    // they were when the request was sent.
                    mSharedPref.addString("user_name", mEdUsername.getText().toString());
                    mSharedPref.addString("user_email", mEdEmail.getText().toString());
                    mSharedPref.addString("user_phone", mEdMobileNumber.getText().toString());
                    mSharedPref.addString("user_password", "");

                    Toast.makeText(AccountActivity.this, getString(R.string.message_info_updated), Toast.LENGTH_SHORT).show();
                } else {
                    // A message from the server is shown when present, otherwise a generic error
                    // string.
                    if (userInfo != null && userInfo.getUpdateInfo() != null && userInfo.getUpdateInfo().getMessage() != null) {
                        Toast.makeText(AccountActivity.this, userInfo.getUpdateInfo().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AccountActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (userInfo != null && userInfo.getUpdateInfo() != null && userInfo.getUpdateInfo().getMessage() != null) {
                Toast.makeText(AccountActivity.this, userInfo.getUpdateInfo().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AccountActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_SHORT).show();
            }
            // The button's normal style is restored on every response path, success or not.
            mBtUpdate.setBackgroundResource(R.drawable.roundedbutton);
            mBtUpdate.setTextColor(getResources().getColor(android.R.color.white));
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Any failure, whatever its cause, hides the wheel, restores the button and shows the
            // no-internet message.
            mProgressBar.setVisibility(View.GONE);
            mBtUpdate.setBackgroundResource(R.drawable.roundedbutton);
            mBtUpdate.setTextColor(getResources().getColor(android.R.color.white));
            Toast.makeText(AccountActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Analytics is set up first, then the screen name is reported, in that order.
     */
    private void analyticsInit() {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);

    }
}
