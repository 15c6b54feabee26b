/*
 * Lets a user recover account details through three flows, each started by a button: the email
 * from a mobile number, the mobile number from an email, or the password from both. onClick routes
 * each tap to a method that builds a dialog with input fields. The dialog's OK handler validates
 * the input, stores it in mEmail or mMobile, and calls a validate method. That method sends the
 * request through RetrofitRestApiProvider and names a Callback field to receive the reply. Each
 * callback hides the progress wheel and reports by toast or dialog. The password callback, on a
 * matching reply, also saves session details to shared preferences and opens
 * ForgotPassRecoveryActivity.
 */
package com.minomex.toppers.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.minomex.toppers.R;
import com.minomex.toppers.model.ForgotEmailModel;
import com.minomex.toppers.model.ForgotJsonModel;
import com.minomex.toppers.model.ForgotMobileModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the click listener for its three buttons and tells them apart by view id
 * in onClick.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener{

    private Button mBtForgotEmail;
    private Button mBtForgotPassword;
    private Button mBtForgotPhone;

    private EasyPadhaiSharedPreferance mSharedPref;
    /**
     * Set by the password and mobile dialogs only after the text passes their checks, then read by
     * validateForgotPassword and validateForgotMobile when building the request.
     */
    private String mEmail;
    /**
     * Set by the password and email dialogs before their request methods run, which read it as the
     * mobile argument.
     */
    private String mMobile;

    private Toolbar mToolbar;

    /**
     * Made visible by validateForgotPassword and validateForgotEmail, and set to GONE by every
     * callback on both response and failure.
     */
    private ProgressWheel mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.forgot_password_activity);

        // The password-recovery callback writes the returned login details through this wrapper.
        mSharedPref = new EasyPadhaiSharedPreferance(this);

        //init the buttons
        mBtForgotEmail = findViewById(R.id.tv_forgot_email);
        mBtForgotPassword = findViewById(R.id.tv_forgot_password);
        mBtForgotPhone = findViewById(R.id.tv_forgot_mobile);
        mProgressBar  = findViewById(R.id.progress_bar);
        //set onclick listeners
        mBtForgotEmail.setOnClickListener(this);
        mBtForgotPassword.setOnClickListener(this);
        mBtForgotPhone.setOnClickListener(this);

        //setup the toolbar
        mToolbar = findViewById(R.id.toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar has run, so the
        // two calls below depend on this order.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow simply finishes this screen, returning to whichever activity started it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //Change the typeface of the title
        TextView mToolbarTitle = null;
        // The toolbar does not expose its title view, so the loop scans its children and keeps the
        // first TextView, stopping at that match.
        for(int i = 0; i< mToolbar.getChildCount();i++){
            View child =  mToolbar.getChildAt(i);
            if(child instanceof TextView){
                mToolbarTitle =  (TextView)child;
                break;
            }
        }
        // The font is loaded from the app's assets folder each time the screen is created.
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/S03400F0.TTF");
        mToolbarTitle.setTypeface(titleFont);

        // Runs last, after the views and toolbar are ready.
        analyticsInit();
    }

    /**
     * init the google analytics
     */
    private void analyticsInit() {
        //shared tracker
         EasyPadhaiUtils.InitGoogleAnalytics(this);
         EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

    @Override
    public void onClick(View v) {
        // Any view id not matched below is ignored.
        switch (v.getId()){
            case R.id.tv_forgot_email:
                forgotEmail();
                break;
            case R.id.tv_forgot_password:
                forgotPassword();
                break;
            case R.id.tv_forgot_mobile:
                forgotMobile();
                break;
        }
    }


    /**
     * show the material dailog to show dialog for
     * forgot password
     */
    private void forgotPassword() {
        //Use the material dialog
        LinearLayout mMessageLinerLayout = new LinearLayout(this);
        // The email field and mobile field stack vertically inside the dialog's custom view.
        mMessageLinerLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText mEmailEditText =  new EditText(this);
        // Keyboard suggestions are turned off for the email field.
        mEmailEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mEmailEditText.setHint(getString(R.string.email));
        mMessageLinerLayout.addView(mEmailEditText);



        final EditText mMobileNoEditText =  new EditText(this);
        mMobileNoEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // This call replaces the input type set on the line before, combining the number keyboard
        // with no suggestions.
        mMobileNoEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mMobileNoEditText.setHint(getString(R.string.mobile));
        mMessageLinerLayout.addView(mMobileNoEditText);

        // autoDismiss(false) keeps the dialog open when OK is pressed, so field errors stay
        // visible for correction; Cancel dismisses it explicitly, and after a valid submit the
        // dialog stays up while the request runs.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.forgot_password))
                .widgetColor(getResources().getColor(R.color.ColorPrimary))
                .customView(mMessageLinerLayout,true)
                .autoDismiss(false)
                .negativeText(getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Once OK has been pressed, back presses and outside taps no longer close
                        // the dialog; only Cancel does.
                        dialog.setCancelable(false);
                        // Both fields must be non-empty, or a single toast is shown and no field
                        // is marked. Otherwise the checks run in order, and only the first failing
                        // field gets an error.
                        if (!mEmailEditText.getText().toString().equals("")
                                && !mMobileNoEditText.getText().toString().equals("")) {
                            //validate the email and mobile no
                            mEmail = mEmailEditText.getText().toString();
                            mMobile = mMobileNoEditText.getText().toString();

                            if (!EasyPadhaiUtils.isValidEmail(mEmail)) {
                                mEmailEditText.setError(getString(R.string.validation_email_format));
                            } else if (TextUtils.isEmpty(mMobile)) {
                                mMobileNoEditText.setError(getString(R.string.validation_valid_mobile));
                            } else if (mMobile.length() != 10) {
                                // The mobile number must be exactly 10 characters, so "9876543210"
                                // passes while "98765 43210" (11 characters) gets the length
                                // error.
                                mMobileNoEditText.setError(getString(R.string.validation_valid_mobile_length));
                            } else {
                                // Reached only when both fields are valid; the request reads the
                                // mEmail and mMobile values just stored.
                                validateForgotPassword();
                            }

                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.valid_date_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .show();
    }

    /**
     * send the forgot password request
     */
    private void validateForgotPassword(){
        // The wheel stays visible until mValidateForgotPassword hides it on response or failure.
        mProgressBar.setVisibility(View.VISIBLE);
        //retrofit2 provider
        RetrofitRestApiProvider mRestApiProvider = new RetrofitRestApiProvider(this,"https://api-backend.example");
        // The reply is delivered to mValidateForgotPassword; the email and mobile come from the
        // fields set by the dialog, and the last three arguments are passed as null.
        mRestApiProvider.validateForgotPassword(mValidateForgotPassword,mEmail,mMobile,null,null,null);
    }

    /**
     * Callback to Validate the forgot password
     *
     */
    Callback<ForgotJsonModel> mValidateForgotPassword = new Callback<ForgotJsonModel>() {
        // The server's message text decides the outcome by exact comparison with string resources.
        // Only the email_mobile_mismatch_1 message, together with a true status, signs the user
        // in; a message matching none of the four resources changes nothing on screen.
        @Override
        public void onResponse(Call<ForgotJsonModel> call, Response<ForgotJsonModel> response) {
            // Retrofit gives a null body for an unsuccessful HTTP status, which the next check
            // reports as a generic sign-in error.
            ForgotJsonModel jsonObject = response.body();
            mProgressBar.setVisibility(View.GONE);
            if (jsonObject == null || jsonObject.getLogin() == null) {
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_LONG).show();
                return;
            }
            // Three known error messages each produce their own toast, and the first match wins.
            if(TextUtils.equals(jsonObject.getLogin().getMessage(), getString(R.string.email_mobile_error_msg))){
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.valid_date_txt), Toast.LENGTH_LONG).show();
            }else if(TextUtils.equals(jsonObject.getLogin().getMessage(),getString(R.string.email_does_not_exist))){
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.email_does_not_exist), Toast.LENGTH_LONG).show();
            }else if(TextUtils.equals(jsonObject.getLogin().getMessage(),getString(R.string.email_mobile_mismatch))){
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.email_mobile_mismatch), Toast.LENGTH_LONG).show();
            }
            else if(TextUtils.equals(jsonObject.getLogin().getMessage(),(getString(R.string.email_mobile_mismatch_1))) && jsonObject != null && jsonObject.getLogin() != null && jsonObject.getLogin().getStatus() != null && jsonObject.getLogin().getStatus()) {
                // Login state and the premium flag are stored as strings, using the
                // validation_true_text resource for true.
                mSharedPref.addString("is_user_loged_in", getString(R.string.validation_true_text));
                // A value of exactly "1" marks the user as premium; any other value stores
                // "false".
                if (jsonObject.getLogin().getUserIsPremium().equals("1")) {
                    mSharedPref.addString("is_user_premium", getString(R.string.validation_true_text));
                } else {
                    mSharedPref.addString("is_user_premium", "false");
                }
                // The user id arrives as a string and is stored as an int, so a non-numeric id
                // makes parseInt throw NumberFormatException here.
                mSharedPref.addInt("user_id", Integer.parseInt(jsonObject.getLogin().getUserId()));
                mSharedPref.addString("user_name", jsonObject.getLogin().getName());
                mSharedPref.addString("user_email", jsonObject.getLogin().getEmail());
                mSharedPref.addString("user_phone", jsonObject.getLogin().getPhone());
                // No password is stored; the saved value is an empty string.
                mSharedPref.addString("user_password", "");
                mSharedPref.addString("premium_start_date", jsonObject.getLogin().getStartDate());
                mSharedPref.addString("premium_end_date", jsonObject.getLogin().getEndDate());
                //open the password recovery page
                Intent mLoginSuccess = new Intent(ForgotPasswordActivity.this, ForgotPassRecoveryActivity.class);
                startActivity(mLoginSuccess);
                // Finishing this activity means the back button from the recovery page does not
                // return to this screen.
                ForgotPasswordActivity.this.finish();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // onFailure covers transport errors such as no connection, so the toast reports a
            // connectivity problem; HTTP error codes arrive in onResponse instead.
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Show Dialog for email id
     */
    private void forgotMobile() {
        //Use the material dialog
        LinearLayout mMessageLinerLayout = new LinearLayout(this);
        // This dialog has one email field and the same setup as the password dialog: OK does not
        // auto-dismiss, and Cancel closes it.
        mMessageLinerLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText mEmailEditText =  new EditText(this);
        mEmailEditText.setHint(getString(R.string.email));
        mEmailEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mMessageLinerLayout.addView(mEmailEditText);

        new MaterialDialog.Builder(this)
                .title(getString(R.string.forgot_mobile))
                .widgetColor(getResources().getColor(R.color.ColorPrimary))
                .customView(mMessageLinerLayout,true)
                .autoDismiss(false)
                .negativeText(getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.setCancelable(false);
                        // An empty field gets a toast; a non-empty one is stored in mEmail and
                        // must pass the email-format check before any request is sent.
                        if (mEmailEditText.getText().toString().equals("")) {
                            //validated the edit text if empty
                            Toast.makeText(ForgotPasswordActivity.this,getString(R.string.validation_email), Toast.LENGTH_LONG).show();
                        } else {
                            mEmail = mEmailEditText.getText().toString();
                            if (!EasyPadhaiUtils.isValidEmail(mEmail)) {
                                mEmailEditText.setError(getString(R.string.validation_email_format));
                            } else {
                               validateForgotMobile();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * send the forgot mobile request
     */
    private void validateForgotMobile() {
        //retrofit2 provider
        RetrofitRestApiProvider mRestApiProvider = new RetrofitRestApiProvider(this,"https://api-backend.example");
        // The reply is delivered to mForgotMobileCallback, with mEmail as the only input.
        mRestApiProvider.validateForgotMobile(mForgotMobileCallback,mEmail);
    }

    /**
     * Callback for forgot mobile
     */
    Callback<ForgotMobileModel> mForgotMobileCallback = new Callback<ForgotMobileModel>() {
        // The reply body is null-checked the same way as in the password callback, and the
        // progress wheel is hidden before any result is shown.
        @Override
        public void onResponse(Call<ForgotMobileModel> call, Response<ForgotMobileModel> response) {
            ForgotMobileModel jsonObject = response.body();
            mProgressBar.setVisibility(View.GONE);
            if (jsonObject == null || jsonObject.getForgetMobile() == null) {
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_LONG).show();
                return;
            }
            // A status equal to the validation_true_text resource shows the registered phone
            // number in a dialog. Any other status shows the server's own message as a toast.
            if(TextUtils.equals(jsonObject.getForgetMobile().getStatus(),getString(R.string.validation_true_text))){
                new MaterialDialog.Builder(ForgotPasswordActivity.this)
                        .title(getString(R.string.mobile_no))
                        .widgetColor(getResources().getColor(R.color.ColorPrimary))
                        .content(getString(R.string.ur_mobile_no_is)+" "+jsonObject.getForgetMobile().getPhone())
                        .autoDismiss(false)
                        .positiveText(getString(R.string.ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                 // The result dialog also uses autoDismiss(false), so OK must
                                 // dismiss it explicitly.
                                 dialog.dismiss();
                            }
                        })
                        .show();
            }else {
                Toast.makeText(ForgotPasswordActivity.this,jsonObject.getForgetMobile().getMessage().toString(),Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Show a dialog for forgot email
     */
    private void forgotEmail() {
        //Use the material dialog
        LinearLayout mMessageLinerLayout = new LinearLayout(this);
        mMessageLinerLayout.setOrientation(LinearLayout.VERTICAL);
        // This dialog has a single mobile field, and its keyboard flags only turn off suggestions.
        final EditText mMobileEditText =  new EditText(this);
        mMobileEditText.setHint(getString(R.string.mobile));
        mMobileEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mMessageLinerLayout.addView(mMobileEditText);


        new MaterialDialog.Builder(this)
                .title(getString(R.string.forgot_email))
                .widgetColor(getResources().getColor(R.color.ColorPrimary))
                .customView(mMessageLinerLayout,true)
                .autoDismiss(false)
                .negativeText(getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.setCancelable(false);
                        // Only emptiness is checked here; the number is stored in mMobile and sent
                        // exactly as typed, with no length check.
                        if (mMobileEditText.getText().toString().equals("")) {
                            //validated the edit text if empty
                            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.validation_valid_mobile), Toast.LENGTH_LONG).show();
                        } else {
                            mMobile = mMobileEditText.getText().toString();
                                validateForgotEmail();
                        }
                    }
                })
                .show();
    }

    /**
     * send the forgot email request for the mobile no
     */
    private void validateForgotEmail(){
        //open the progress bar
        mProgressBar.setVisibility(View.VISIBLE);
        //retrofit 2 provider
        RetrofitRestApiProvider mRestApiProvider = new RetrofitRestApiProvider(this,"https://api-backend.example");
        // The reply is delivered to mForgotEmailCallback, with mMobile as the only input.
        mRestApiProvider.validateForgotEmail(mForgotEmailCallback,mMobile);
    }

    /**
     * call back for forgot email
     */
    Callback<ForgotEmailModel> mForgotEmailCallback = new Callback<ForgotEmailModel>() {
        @Override
        public void onResponse(Call<ForgotEmailModel> call, Response<ForgotEmailModel> response) {
            ForgotEmailModel jsonObject = response.body();
            mProgressBar.setVisibility(View.GONE);
            if (jsonObject == null || jsonObject.getForgetemail() == null) {
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.message_sigin_error), Toast.LENGTH_LONG).show();
                return;
            }
            // On a true status, the email is read from the nested user-email object and shown in a
            // dialog. Otherwise the server's message is shown as a toast.
            if(TextUtils.equals(jsonObject.getForgetemail().getStatus(),getString(R.string.validation_true_text))){
                 new MaterialDialog.Builder(ForgotPasswordActivity.this)
                    .title(getString(R.string.emailId))
                    .widgetColor(getResources().getColor(R.color.ColorPrimary))
                    .content(getString(R.string.ur_email_is)+" "+jsonObject.getForgetemail().getEmail().getUser_email())
                    .autoDismiss(false)
                    .positiveText(getString(R.string.ok))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                             dialog.dismiss();
                        }
                    })
                    .show();
        }else {
                 Toast.makeText(ForgotPasswordActivity.this,jsonObject.getForgetemail().getMessage().toString(),Toast.LENGTH_LONG).show();
             }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
        }
    };

    //Function to Make string
    public String toStringForEmailArray(ArrayList<ForgotEmailModel.Useremail> mArrayList){
        // Joins each entry's user email into a bracketed, comma-separated string; for example, two
        // entries "a@x" and "b@y" give "[a@x, b@y]", and an empty list gives "[]".
        String string = "[";

        for(int i=0;i<mArrayList.size();i++){
            string += mArrayList.get(i).getUser_email().toString();
            // A separator is added after every element except the last, where size equals i+1.
            if(mArrayList.size() != i+1){
                string += ", ";
            }
        }
        string += "]";
        return string;
    }

}
