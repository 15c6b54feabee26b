/*
 * Shows one stored article in a WebView and reports how long it was read. onCreate reads the
 * article id and the neighbour ids from the launching intent. It loads those articles and the
 * favourite flag from the local database, sets up premium navigation and renders the page through
 * LoadHtmlData. onResume then reapplies the saved text size, day/night and font choices, each of
 * which rebuilds the page from the shared fields mFontSize, mCSSName and mFontName. A handler
 * timer counts seconds only while the screen is resumed, a stopwatch runs from onCreate, and
 * onBackPressed sends both readings to two analytics endpoints.
 */
package com.minomex.toppers.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.model.GenericResponse;
import com.minomex.toppers.model.NoResponseModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.minomex.toppers.utils.StopWatch;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private String TAG = ArticleDetailActivity.class.getSimpleName();
    /**
     * MIME type and charset handed to loadDataWithBaseURL on every render.
     */
    private String mime = "text/html";
    private String encoding = "utf-8";
    private ToggleButton mTBFavorite;
    private ArticlesModel articleInfo;
    private ObservableWebView mArticleWebView;
    private ImageView mIvSettingIcon;
    private WebSettings mWebSettings;
    private String articleId;
    private View mAdFragment;
    private int mIsNightToogleOn = 0;
    /**
     * Request code for the settings screen; onActivityResult does not check it and acts on the
     * result extra alone.
     */
    private int REQUEST_CODE_SETTINGS = 100;//to pass from setting to detail activity
    /**
     * Stylesheet path relative to the asset base URL; applyDayCSS and applyNightCSS swap it before
     * re-rendering.
     */
    private String mCSSName = "css/style.css";
    private String mFontName = "Eczar-Medium.ttf";


    private String CUSTOM_FONT = "Eczar-Medium.ttf";
    /**
     * Text size applied on every render; result and preference codes 1 to 5 set it.
     */
    private WebSettings.TextSize mFontSize = WebSettings.TextSize.NORMAL;

    /**
     * Started in onCreate and read on back press or on neighbour navigation, so its reading covers
     * the whole life of the screen, paused time included.
     */
    private StopWatch mStopWatch = new StopWatch();

    private EasyPadhaiSharedPreferance mSharedPref;
    private InterstitialAd mInterstitial;
    private FloatingActionButton premiumFloatingButton;
    private LinearLayout llPremiumArticleNavigation;
    private Button btNext;
    private Button btPrevious;
    private ArticlesModel prevArticleInfo;
    private ArticlesModel nextArticleInfo;
    /**
     * A value of -99 for either neighbour id means there is no article in that direction.
     */
    private int prevArticleId;
    private int nextArticleId;
    private DatabaseOperations mdatabase;


    /**
     * Seconds counted by the timer, sent by syncReadAnalytics; it is never reset, so every resume
     * adds to the same total.
     */
    private int mSeconds = 0;
    /**
     * Int flag: 1 while the timer should count, 0 otherwise.
     */
    private int mIsTimerRunning = 0;


    /**
     * Handler used only by the timer, which lets stopTimer clear all of its messages at once.
     */
    Handler handle = new Handler();

    /**
     * Time text of the last onResume, sent as the read date.
     */
    private String dateNow;
    /**
     * Copy of articleId, sent as the chapter in read analytics.
     */
    private String selectedChapter = null;

    /**
     * Posts a runnable that reposts itself every 1000 ms until stopTimer removes it. It adds to
     * mSeconds only while mIsTimerRunning is 1.
     */
    private void startTimer()
    {
        final Runnable timerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if(mIsTimerRunning == 1) {
                    mSeconds++;
                }

                handle.postDelayed(this, 1000);
            }
        };

        // only one ticking runnable at a time, even after several resumes
        handle.removeCallbacksAndMessages(null);
        handle.post(timerRunnable);
    }

    /**
     * Clearing the flag stops counting even if a tick has already been queued, and removing every
     * handler message ends the reposting chain; mSeconds keeps its value.
     */
    private void stopTimer()
    {
        mIsTimerRunning = 0;
        handle.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the count again, so time away from the screen is not counted.
        stopTimer();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration done in onResume.
        unregisterWifiReceiver();
    }

    /**
     * Listens for Wi-Fi state changes and connectivity changes.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mWifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        // unregisterReceiver throws when the receiver is not registered; the exception is only
        // printed, so a second unregister does no harm.
        try {
            unregisterReceiver(mWifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when an active network exists, is Wi-Fi and is connected; mobile data or no
     * network gives false.
     */
    private boolean checkWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On each broadcast, being off Wi-Fi triggers a fresh premium status check; on Wi-Fi it only
     * logs.
     */
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkWifiConnect()) {
                Log.d(TAG, "wifi has connected");

            } else {
                EasyPadhaiUtils.validateUserPremiumStatus(ArticleDetailActivity.this);

            }
        }
    };

    @Override
    protected void onResume() {
        // Taken on each resume, so the date sent later is the date of the last resume.
        dateNow = Calendar.getInstance().getTime().toString();

        // The flag is raised before startTimer because the first run is posted immediately and
        // already counts. A resume followed by a stop about 3 s later therefore leaves mSeconds at
        // 4 (ticks at 0, 1, 2 and 3 s).
        mIsTimerRunning = 1;
        startTimer();
        super.onResume();
        registerWifiReceiver();
        // The premium status check runs before the ad and stylesheet steps that read
        // is_user_premium.
        EasyPadhaiUtils.validateUserPremiumStatus(this);
        disableAdsForPremiumUser();
        // Needs articleInfo and the web view set in onCreate; it may re-render the page up to
        // three times, once per setting group.
        showSelectedSettings();
    }

    private void disableAdsForPremiumUser() {
        String isUserPremium = mSharedPref.getString("is_user_premium");

        if (TextUtils.equals(isUserPremium, "true")) {
            View adFragmentID = findViewById(R.id.adFragment);
            adFragmentID.setVisibility(View.GONE);
        }
        View adFragmentID = findViewById(R.id.adFragment);
        adFragmentID.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStopWatch.startStopWatch();
        setContentView(R.layout.activity_article_webview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_article_webview);
        mTBFavorite = (ToggleButton) findViewById(R.id.tb_favorite);
        premiumFloatingButton = (FloatingActionButton) findViewById(R.id.premiumFloatingButton);

        mSharedPref = new EasyPadhaiSharedPreferance(this);
        llPremiumArticleNavigation = (LinearLayout) findViewById(R.id.llPremiumArticleNavigation);
        btNext = (Button) findViewById(R.id.btNext);
        btPrevious = (Button) findViewById(R.id.btPrevious);

        // A stored -1 is treated as unset and replaced by 9, the custom font code, so
        // showSelectedSettings selects the custom font on first use.
        if (mSharedPref.getInt("shared_pref_result_code_for_fontstyle") == -1) {
            mSharedPref.addInt("shared_pref_result_code_for_fontstyle", 9);
        }

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.full_screen_ad));

        // getExtras() is used without a null check, so the launching intent must carry extras;
        // Bundle.getInt gives 0 when a neighbour id is absent.
        articleId = getIntent().getExtras().getString("articleId");
        nextArticleId = getIntent().getExtras().getInt("articleNextId");
        prevArticleId = getIntent().getExtras().getInt("articlePreviousId");
        String nextArticleName = getIntent().getExtras().getString("articleNextName");
        String prevArticleName = getIntent().getExtras().getString("articlePreviousName");

        selectedChapter = articleId;


        // The database is opened only around these reads and closed straight after them.
        mdatabase = new DatabaseOperations(this);// instance of our db
        mdatabase.open();

        articleInfo = mdatabase.fetchArticleInfo(articleId);
        // The -99 sentinel leaves the neighbour info null instead of querying the database.
        if (prevArticleId != -99) {
            prevArticleInfo = mdatabase.fetchArticleInfo(String.valueOf(prevArticleId));
        } else {
            prevArticleInfo = null;
        }
        if (nextArticleId != -99) {
            nextArticleInfo = mdatabase.fetchArticleInfo(String.valueOf(nextArticleId));
        } else {
            nextArticleInfo = null;
        }
        boolean isArticleFavorite = mdatabase.isArticleFavorite(articleId);
        mTBFavorite.setChecked(isArticleFavorite);
        mdatabase.close();

        btNext.setText(nextArticleName);
        btPrevious.setText(prevArticleName);

        // Premium users get the neighbour buttons in place of the premium button; other users get
        // no navigation row.
        if (TextUtils.equals(mSharedPref.getString("is_user_premium"), "true")) {
            premiumFloatingButton.setVisibility(View.GONE);
            llPremiumArticleNavigation.setVisibility(View.VISIBLE);
            if (prevArticleId != -99) {
                btPrevious.setVisibility(View.VISIBLE);

                // An unread neighbour gets the plain rounded background and any other status gets
                // the orange border; if the lookup returned null, the layout background stays.
                if (prevArticleInfo != null) {
                    if (TextUtils.equals(prevArticleInfo.getReadStatus(), Constants.ReadStatus.UNREAD.name())) {
                        btPrevious.setBackground(ContextCompat.getDrawable(this, R.drawable.roundedbutton));
                    } else {
                        btPrevious.setBackground(ContextCompat.getDrawable(this, R.drawable.roundedbutton_orange_border));
                    }
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the button's space in the row, so the other button
                // keeps its position.
                btPrevious.setVisibility(View.INVISIBLE);
            }

            if (nextArticleId != -99) {
                btNext.setVisibility(View.VISIBLE);

                if (nextArticleInfo != null) {
                    if (TextUtils.equals(nextArticleInfo.getReadStatus(), Constants.ReadStatus.UNREAD.name())) {
                        btNext.setBackground(ContextCompat.getDrawable(this, R.drawable.roundedbutton));
                    } else {
                        btNext.setBackground(ContextCompat.getDrawable(this, R.drawable.roundedbutton_orange_border));
                    }
                }
            } else {
                btNext.setVisibility(View.INVISIBLE);
            }
        } else {
            llPremiumArticleNavigation.setVisibility(View.GONE);
        }

        mIvSettingIcon = (ImageView) findViewById(R.id.ivSettingIcon);
        setSupportActionBar(mToolbar);
        mArticleWebView = (ObservableWebView) findViewById(R.id.articlewebview);
        mAdFragment = findViewById(R.id.adFragment);

        // All link clicks inside the article go through this client.
        mArticleWebView.setWebViewClient(setWebviewClient());

        // Opened for a result; the returned extra is handled in onActivityResult.
        mIvSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticleDetailActivity.this, ArticleCustomMenuActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
            }
        });

        premiumFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArticleDetailActivity.this, PremiumActivity.class);
                startActivity(intent);
            }
        });

        mTBFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the toggle on?
                boolean on = ((ToggleButton) v).isChecked();
                DatabaseOperations mdatabase = new DatabaseOperations(ArticleDetailActivity.this);// instance of our db
                mdatabase.open();
                if (on) {
                    Toast.makeText(ArticleDetailActivity.this, "Article starred", Toast.LENGTH_LONG).show();
                    mdatabase.updateArticleFavoriteStatus(articleId);
                } else {
                    Toast.makeText(ArticleDetailActivity.this, "Star Removed", Toast.LENGTH_LONG).show();
                    mdatabase.removeArticleFavoriteStatus(articleId);
                }
                mdatabase.close();
            }
        });



        mToolbar.setNavigationIcon(R.mipmap.back);

        // This listener is replaced further down before the user can tap it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EasyPadhaiUtils.adDisplayPropertyWhenPremium(this, mAdFragment);


        View adFragmentID = findViewById(R.id.adFragment);
        adFragmentID.setVisibility(View.GONE);

        // articleInfo must be non-null here, because its title and content are read without a
        // check.
        getSupportActionBar().setTitle(articleInfo.getArticleTitle());

        // allow the page to execute javascript
        mArticleWebView.getSettings().setJavaScriptEnabled(true);
        mArticleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // First render, using the field defaults; onResume renders again with the saved choices.
        LoadHtmlData(articleInfo);

        EasyPadhaiUtils.SendEventGoogleAnalytics("article-detial-page", "", "article name : " + articleInfo.getArticleTitle().toString(), this);

        // Replaces the finish listener set above, so the back arrow goes through onBackPressed
        // with its analytics and ad.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Long presses on the article are turned off and give no haptic feedback.
        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);
        mWebSettings = mArticleWebView.getSettings();

        mArticleWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            public void onScroll(int deltaX, int deltaY) {
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the next article shown on the button. The stopwatch reading goes
                // along with it, and this screen finishes so only one detail screen stays on the
                // stack.
                EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(ArticleDetailActivity.this, String.valueOf(nextArticleId), String.valueOf(mStopWatch.stopWatch()));
                finish();
            }
        });

        btPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button, using the previous article.
                EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(ArticleDetailActivity.this, String.valueOf(prevArticleId), String.valueOf(mStopWatch.stopWatch()));
                finish();
            }
        });

    }

    /**
     * Builds the client that keeps every link from loading inside the article view.
     */
    @NonNull
    private WebViewClient setWebviewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with the share prefix open a share chooser carrying the
                // share_body text instead of the link itself.
                if (url.startsWith("http://share.example")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    return true;
                } else {
                    // Any other link goes to an outside app; if none can open it, the exception is
                    // only printed.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true in both branches means the WebView itself never navigates
                    // away from the article.
                    return true;
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            int result_code = data.getIntExtra("resultCode", 0);

            switch (result_code) {
                case 1:
                    mFontSize = WebSettings.TextSize.SMALLEST;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                case 2:
                    mFontSize = WebSettings.TextSize.SMALLER;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                case 3:
                    mFontSize = WebSettings.TextSize.NORMAL;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                case 4:
                    mFontSize = WebSettings.TextSize.LARGER;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                case 5:
                    mFontSize = WebSettings.TextSize.LARGEST;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                case 6:
                    applyDayCSS();
                    break;
                case 7:
                    applyNightCSS();
                    break;
                case 8:
                    mFontName = "null";
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                case 9:
                    mFontName = CUSTOM_FONT;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;

                default:
                    break;

            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitial.loadAd(adRequest);

        Log.d("Ad", "Loading ad...");
    }


    /**
     * The stopwatch time since onCreate goes to the first analytics endpoint. Separately, the
     * timer is paused before syncReadAnalytics reads mSeconds, so only resumed time is reported
     * there.
     */
    @Override
    public void onBackPressed() {
        // The activity starts finishing here, but the rest of this method still runs.
        super.onBackPressed();
        int timeTakenToRead = mStopWatch.stopWatch();
        Log.d(TAG, "TimeTaken " + timeTakenToRead);
        RetrofitRestApiProvider mAPIProvider = new RetrofitRestApiProvider(ArticleDetailActivity.this, "http://analytics.example");
        // The user id is sent as text together with the article id and the stopwatch reading.
        mAPIProvider.hitArticleAnalytics(mAnalyticsCallback, String.valueOf(mSharedPref.getInt("user_id")), articleId, String.valueOf(timeTakenToRead));
        displayInterstitial();

        stopTimer();
        syncReadAnalytics();
    }

    /**
     * Sends a four-item list in a fixed order: user id, chapter id, resume date text, counted
     * seconds. For user 12, chapter "5" and 40 counted seconds, the list is "12", "5", the date
     * text, "40".
     */
    private void syncReadAnalytics() {
        ArrayList<String> readAnalyticsCsv = new ArrayList<>();
        readAnalyticsCsv.add(String.valueOf(mSharedPref.getInt("user_id")));
        readAnalyticsCsv.add(selectedChapter);
        readAnalyticsCsv.add(dateNow);
        readAnalyticsCsv.add(String.valueOf(mSeconds));

        RetrofitRestApiProvider mAPIProvider = new RetrofitRestApiProvider(ArticleDetailActivity.this, "https://api.example");
        mAPIProvider.saveReadArticleAnalytics(mReadAnalyticsCallback, readAnalyticsCsv);
    }

    /**
     * Replies and failures are both ignored and nothing is retried.
     */
    Callback mReadAnalyticsCallback = new Callback<GenericResponse>() {
        @Override
        public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };

    /**
     * As with the read analytics, the result of the article analytics call is discarded.
     */
    Callback mAnalyticsCallback = new Callback<NoResponseModel>() {
        @Override
        public void onResponse(Call<NoResponseModel> call, Response<NoResponseModel> response) {

        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };

    /**
     * Shown only when an ad has finished loading and the user is not premium; otherwise the back
     * press carries on without an ad.
     */
    public void displayInterstitial() {
        String isUserPremium = mSharedPref.getString("is_user_premium");

        if (mInterstitial.isLoaded() && !TextUtils.equals(isUserPremium, "true")) {
            mInterstitial.show();
        }
    }

    private void LoadHtmlData(ArticlesModel mArticleInfo) {
        // The article_font preference must hold an integer string, since Integer.parseInt throws
        // on null or non-numeric text.
        mArticleWebView.getSettings().setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
        // Declares the font file from assets/fonts under the name MyFont and applies it to the
        // whole body.
        String font_style = "<meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\"> " +
                "<style> " +
                "" +
                "/** Specify a font named \"MyFont\", and specify the URL where it can be found: */ " +
                "@font-face { " +
                "font-family: \"MyFont\"; " +
                "src: url('file:///android_asset/fonts/" + mFontName + "');" +
                " } " +
                "" +
                "body { " +
                "font-family:\"MyFont\"" +
                "} " +
                "</style>";
        // Relative link, resolved against the asset base URL given to loadDataWithBaseURL.
        String maincss = "<link rel=stylesheet href='" + mCSSName + "'>";

        String articleContent = mArticleInfo.getArticleContent();
        // Every WebView setting is reapplied on each render, so a reload always reflects the
        // current fields.
        mArticleWebView.getSettings().setTextSize(mFontSize);

        mArticleWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mArticleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mArticleWebView.getSettings().setAppCacheEnabled(false);
        mArticleWebView.getSettings().setGeolocationEnabled(false);
        mArticleWebView.getSettings().setNeedInitialFocus(false);
        mArticleWebView.getSettings().setSaveFormData(false);

        // The asset base URL lets the relative stylesheet and the font URL resolve into the app's
        // assets; no history URL is given.
        mArticleWebView.loadDataWithBaseURL("file:///android_asset/",
                "<html><head>" +
                        font_style +
                        maincss +
                        "</head><body>" +
                        articleContent +
                        "</body></html>", mime, encoding, null
        );

    }

    /**
     * Returning true from onJsAlert marks the alert as handled, so no dialog is shown.
     */
    private class MyWebChromeClient extends WebChromeClient {
        // helper CallBack to disable JavaScript alert from the App
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return true;
        }
    }

    /**
     * Reapplies the three saved setting groups from preferences using the same codes as
     * onActivityResult, and each matching code re-renders the page. With stored values 2, 7 and 9,
     * the page uses SMALLER text, the night stylesheet and the custom font.
     */
    private void showSelectedSettings() {
        switch (mSharedPref.getInt("shared_pref_result_code_for_font")) {
            case 1:
                mFontSize = WebSettings.TextSize.SMALLEST;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            case 2:
                mFontSize = WebSettings.TextSize.SMALLER;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            case 3:
                mFontSize = WebSettings.TextSize.NORMAL;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            case 4:
                mFontSize = WebSettings.TextSize.LARGER;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            case 5:
                mFontSize = WebSettings.TextSize.LARGEST;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;

        }

        // A day/night value of 0 or less falls back to the day stylesheet; a positive value other
        // than 6 or 7 leaves the stylesheet unchanged.
        if (mSharedPref.getInt("shared_pref_result_code_for_daynight") > 0) {
            switch (mSharedPref.getInt("shared_pref_result_code_for_daynight")) {
                case 6:
                    applyDayCSS();
                    break;
                case 7:
                    applyNightCSS();
                    break;
            }
        } else {
            applyDayCSS();
        }

        // A font-style value other than 8 or 9 keeps the current font name and does not re-render.
        switch (mSharedPref.getInt("shared_pref_result_code_for_fontstyle")) {
            case 8:
                mFontName = "null";
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            case 9:
                mFontName = CUSTOM_FONT;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;

        }
    }

    /**
     * Only the exact string "false" selects the plain night stylesheet; any other value, including
     * a missing one, selects the premium night stylesheet.
     */
    private void applyNightCSS() {
        String isUserPremium = mSharedPref.getString("is_user_premium");

        if (TextUtils.equals(isUserPremium, "false")) {
            mCSSName = "css/nightstyle.css";
        } else {
            mCSSName = "css/premiumNightStyle.css";
        }

        LoadHtmlData(articleInfo);
        mArticleWebView.invalidate();
    }

    /**
     * Mirrors applyNightCSS, using the day stylesheets.
     */
    private void applyDayCSS() {
        String isUserPremium = mSharedPref.getString("is_user_premium");

        if (TextUtils.equals(isUserPremium, "false")) {
            mCSSName = "css/style.css";
        } else {
            mCSSName = "css/premiumDayStyle.css";
        }

        LoadHtmlData(articleInfo);
        mArticleWebView.invalidate();
    }


}
