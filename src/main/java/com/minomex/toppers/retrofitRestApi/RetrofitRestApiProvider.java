/*
 * Wraps one Retrofit client and turns each backend operation into a single asynchronous call. The
 * constructor builds an OkHttp client with a logging interceptor, whose level depends on whether
 * the app is debuggable, and a Gson converter. Each public method then checks connectivity,
 * creates the matching endpoint interface from the shared Retrofit instance, builds the call from
 * its arguments and enqueues it with the caller's Callback. Results reach the caller only through
 * that callback; when offline, most methods show a toast and the callback is never invoked, while
 * the three analytics savers do nothing at all.
 */
package com.minomex.toppers.retrofitRestApi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.interfaces.IArticleAnalytics;
import com.minomex.toppers.interfaces.ICheckPremiumStatus;
import com.minomex.toppers.interfaces.IFetchArticlesData;
import com.minomex.toppers.interfaces.IFetchEditorialsData;
import com.minomex.toppers.interfaces.IFetchPDF;
import com.minomex.toppers.interfaces.IFetchPriceList;
import com.minomex.toppers.interfaces.IFetchTests;
import com.minomex.toppers.interfaces.ILogin;
import com.minomex.toppers.interfaces.IMaxValues;
import com.minomex.toppers.interfaces.IRegister;
import com.minomex.toppers.interfaces.ISaveDownloadAnalytics;
import com.minomex.toppers.interfaces.ISaveReadArticlesAnalytics;
import com.minomex.toppers.interfaces.ISaveReadQuestionsAnalytics;
import com.minomex.toppers.interfaces.ITestAnalytics;
import com.minomex.toppers.interfaces.IUpdateUserInfo;
import com.minomex.toppers.interfaces.IValidateForgotEmail;
import com.minomex.toppers.interfaces.IValidateForgotMobile;
import com.minomex.toppers.interfaces.IValidateForgotPassword;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRestApiProvider {

    private static final String TAG = RetrofitRestApiProvider.class
            .getSimpleName();

    /**
     * Built once in the constructor and shared by every method; each method still calls create()
     * per request, so no endpoint proxy is kept between calls.
     */
    private final Retrofit mRetrofit;
    private Context mContext;

    public RetrofitRestApiProvider(Context context, String url) {

        Log.d(TAG, "inside RetrofitRestApiProvider");
        this.mContext = context;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // A null context counts as not debuggable. Example: flags with the FLAG_DEBUGGABLE bit set
        // give BODY, so the full URL and the request and response bodies, including login and
        // registration fields, go to the log; otherwise NONE logs nothing.
        boolean debuggable = context != null
                && (context.getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the chosen URL ends with
        // a slash, so such a URL makes this constructor fail before any method can be called.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging).build();

        // The system property toppers.backend.url, when set, points every client at one backend
        // (the stand-in on this machine); unset, each caller's own host is used.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("toppers.backend.url", url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * maxId is sent as its decimal string; the Callback is raw, so its response type is whatever
     * IFetchArticlesData declares, and the caller's callback must match it.
     */
    public void fetchArticlesData(Callback callback, int maxId) {

        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside fetchArticlesData");
            IFetchArticlesData fetchArticlesData = mRetrofit
                    .create(IFetchArticlesData.class);

            Call<?> call = fetchArticlesData
                    .fetchArticlesData(String.valueOf(maxId));

            // enqueue returns at once and runs the request off the calling thread; a Call can be
            // enqueued only once, which is why a new one is built on every invocation.
            call.enqueue(callback);
        } else {
            // Offline, the user gets only a long toast and the callback is not called, so a caller
            // waiting on it gets no result.
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the pattern of fetchArticlesData, with the highest editorial id as the single
     * request argument.
     */
    public void fetchEditorialData(Callback callback, int maxEditorialId) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside fetchEditorialsData");
            IFetchEditorialsData fetchEditorialsData = mRetrofit
                    .create(IFetchEditorialsData.class);

            Call<?> call = fetchEditorialsData
                    .fetchEditorialData(String.valueOf(maxEditorialId));

            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the same pattern; the test id goes over as a string.
     */
    public void fetchTests(Callback callback, int maxTestId) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside fetchTests");
            IFetchTests fetchTests = mRetrofit.create(IFetchTests.class);

            Call<?> call = fetchTests
                    .fetchTests(String.valueOf(maxTestId));

            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Example: a maxPDFId of 42 is sent as the string "42".
     */
    public void fetchPDF(Callback callback, int maxPDFId) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside fetchPDF");
            IFetchPDF fetchPDF = mRetrofit.create(IFetchPDF.class);

            Call<?> call = fetchPDF.fetchPDF(String
                    .valueOf(maxPDFId));

            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Arguments are passed by position, so their order must match IUpdateUserInfo's parameters:
     * userId, password, email, name, mobile.
     */
    public void updateUserInfo(Callback callback, String userId, String password,
                               String email, String name, String mobile) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside updateUserInfo");
            IUpdateUserInfo updateUserInfo = mRetrofit
                    .create(IUpdateUserInfo.class);
            Call<?> call = updateUserInfo.updateUserInfo(userId,
                    password, email, name, mobile);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the email and mobile together with the three gcm values in that order; none of them is
     * checked for null or empty here.
     */
    public void validateForgotPassword(Callback callback, String email,
                                       String mobile, String gcmName, String gcmEmail,
                                       String gcmRegId) {

        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside validateForgotPassword");
            IValidateForgotPassword validateForgotPassword = mRetrofit
                    .create(IValidateForgotPassword.class);
            Call<?> call = validateForgotPassword
                    .validateForgotPassword(email, mobile, gcmName, gcmEmail,
                            gcmRegId);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A single-field variant of the forgot-password check that sends only the email.
     */
    public void validateForgotEmail(Callback callback, String email) {

        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside validateForgotEmail");
            IValidateForgotEmail validateForgotEmail = mRetrofit
                    .create(IValidateForgotEmail.class);
            Call<?> call = validateForgotEmail
                    .validateForgotEmail(email);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    public void validateForgotMobile(Callback callback, String mobile) {

        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside validateForgotMobile");
            IValidateForgotMobile validateForgotMobile = mRetrofit
                    .create(IValidateForgotMobile.class);
            Call<?> call = validateForgotMobile
                    .validateForgotMobile(mobile);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Email and password go straight to ILogin; with debug logging on, they appear in the log.
     */
    public void login(Callback callback, String email, String password) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside login");
            ILogin login = mRetrofit.create(ILogin.class);
            Call<?> call = login.login(email, password);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The endpoint takes one argument and is always called with null here.
     */
    public void fetchPriceList(Callback callback) {

        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside fetchPriceList");
            IFetchPriceList fetchTests = mRetrofit
                    .create(IFetchPriceList.class);
            Call<?> call = fetchTests.fetchPriceList(null);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * testId comes before userId, both in this signature and in the call to ICheckPremiumStatus.
     */
    public void checkPremiumStatus(Callback callback, String testId,
                                   String userId) {

        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside checkPremiumStatus");
            ICheckPremiumStatus fetchTests = mRetrofit
                    .create(ICheckPremiumStatus.class);
            Call<?> call = fetchTests.checkPremiumStatus(
                    testId, userId);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Seven strings are forwarded in this exact order; swapping two at a call site still compiles,
     * because all are String.
     */
    public void register(Callback callback, String name, String email,
                         String password, String mobile, String gcmName, String gcmEmail,
                         String gcmRegId) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside register");
            IRegister iRegister = mRetrofit.create(IRegister.class);
            Call<?> call = iRegister.register(name, email, password,
                    mobile, gcmName, gcmEmail, gcmRegId);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Like fetchPriceList, this passes null as the endpoint's only argument.
     */
    public void fetchMaxValues(Callback callback) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside fetchMaxValues");
            IMaxValues mIMaxValues = mRetrofit.create(IMaxValues.class);
            Call<?> call = mIMaxValues.fetchMaxValues(null);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends which user read which article and the time taken, all as strings.
     */
    public void hitArticleAnalytics(Callback callback, String userId,
                                    String articleId, String timeTaken) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside hitArticleAnalytics");
            IArticleAnalytics mIArticleAnalytics = mRetrofit
                    .create(IArticleAnalytics.class);
            Call<?> call = mIArticleAnalytics
                    .sendArticleAnalytics(userId, articleId, timeTaken);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The score and time taken are passed as strings, so formatting them is left to the caller.
     */
    public void hitTestAnalytics(Callback callback, String userId,
                                 String testId, String timeTaken, String userScore) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside hitTestAnalytics");
            ITestAnalytics mITestAnalytics = mRetrofit
                    .create(ITestAnalytics.class);
            Call<?> call = mITestAnalytics
                    .sendTestAnalytics(userId, testId, timeTaken, userScore);
            call.enqueue(callback);
        } else {
            Toast.makeText(mContext, R.string.no_internet_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the methods above, this shows no toast when offline: the values are dropped and the
     * callback never runs. The list is handed to the interface as given.
     */
    public void saveDownloadAnalytics(Callback callback,
                                      ArrayList<String> values) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside getMaxEditorialId");
            ISaveDownloadAnalytics serve = mRetrofit
                    .create(ISaveDownloadAnalytics.class);
            Call<?> call = serve
                    .saveAnalytics(values);
            call.enqueue(callback);
        }
    }

    /**
     * Drops the values silently when offline, as saveDownloadAnalytics does, and sends them to
     * ISaveReadArticlesAnalytics otherwise.
     */
    public void saveReadArticleAnalytics(Callback callback,
                                         ArrayList<String> values) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside getMaxEditorialId");
            ISaveReadArticlesAnalytics serve = mRetrofit
                    .create(ISaveReadArticlesAnalytics.class);
            Call<?> call = serve
                    .saveAnalytics(values);
            call.enqueue(callback);
        }
    }

    /**
     * Also drops the values silently when offline; otherwise it sends the list to
     * ISaveReadQuestionsAnalytics.
     */
    public void saveReadQuestionsAnalytics(Callback callback,
                                           ArrayList<String> values) {
        if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
            Log.d(TAG, "inside getMaxEditorialId");
            ISaveReadQuestionsAnalytics serve = mRetrofit
                    .create(ISaveReadQuestionsAnalytics.class);
            Call<?> call = serve
                    .saveAnalytics(values);
            call.enqueue(callback);
        }
    }
}
