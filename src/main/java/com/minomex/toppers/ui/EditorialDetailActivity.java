/*
 * Shows one stored editorial in a WebView: onCreate reads the article and its previous and next
 * neighbours from the local database, then builds an HTML page from the article body plus a font
 * rule and a stylesheet link. Display choices are kept in three fields (text size, font file,
 * stylesheet) that LoadHtmlData reads on every reload; they are set from saved preferences in
 * onResume and from the settings screen's reply in onActivityResult. Premium status decides
 * whether neighbour buttons, the premium button, the premium stylesheets and the interstitial ad
 * apply. A stopwatch started in onCreate measures reading time, which is sent on back press or
 * passed on when moving to a neighbour.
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
import com.minomex.toppers.model.EditorialsModel;
import com.minomex.toppers.model.NoResponseModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.minomex.toppers.utils.StopWatch;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditorialDetailActivity extends AppCompatActivity {
    private String TAG = EditorialDetailActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private ImageView mIvSettingIcon;
    private ObservableWebView mArticleWebView;
    private InterstitialAd mInterstitial;
    private ToggleButton mTBFavorite;
    private DatabaseOperations mdatabase;
    private String articleId;
    private WebSettings mWebSettings;
    private View mAdFragment;
    /**
     * MIME type and encoding handed to loadDataWithBaseURL along with the generated page.
     */
    private String mime = "text/html";
    private String encoding = "utf-8";
    /**
     * Not read by any code in this class.
     */
    private int mIsNightToogleOn = 0;
    /**
     * Request code for the settings screen; onActivityResult does not check it and only looks at
     * the returned extra.
     */
    private int REQUEST_CODE_SETTINGS = 100;
    private EditorialsModel articleInfo;
    /**
     * Null when the matching neighbour id is the -99 marker.
     */
    private EditorialsModel nextArticleInfo;
    private EditorialsModel prevArticleInfo;
    /**
     * Relative stylesheet path, resolved against the asset base URL in LoadHtmlData; switched by
     * applyDayCSS and applyNightCSS.
     */
    private String mCSSName = "css/style.css";
    private String mFontName = "Eczar-Medium.ttf";
    private String CUSTOM_FONT = "Eczar-Medium.ttf";
    private FloatingActionButton premiumFloatingButton;
    private EasyPadhaiSharedPreferance mSharedPref;
    /**
     * Passed to setTextSize on each reload; settings codes 1 to 5 choose SMALLEST to LARGEST.
     */
    private WebSettings.TextSize mFontSize = WebSettings.TextSize.NORMAL;
    private Button btNext;
    private Button btPrevious;
    private int nextArticleId;
    private int prevArticleId;
    /**
     * Started in onCreate; its elapsed value is read on back press and when moving to a neighbour.
     */
    private StopWatch mStopWatch = new StopWatch();
    private LinearLayout llPremiumArticleNavigation;

    @Override
    protected void onStop() {
        super.onStop();
        unregisterWifiReceiver();
    }

    /**
     * Listens for Wi-Fi state and general connectivity broadcasts, so any network change triggers
     * mWifiReceiver.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mWifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch only logs it so onStop goes on.
        try {
            unregisterReceiver(mWifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists, is of Wi-Fi type and is connected; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    private boolean checkWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On Wi-Fi only a log line is written; on any other state, including no network,
            // premium status is checked again.
            if (checkWifiConnect()) {
                Log.d(TAG, "wifi has connected");
            } else {
                EasyPadhaiUtils.validateUserPremiumStatus(EditorialDetailActivity.this);
            }
        }
    };


    @Override
    protected void onResume() {
        // Order: listen for network changes, refresh premium status, adjust the ad view, then
        // reapply the saved display settings, which reloads the page.
        super.onResume();
        registerWifiReceiver();
        EasyPadhaiUtils.validateUserPremiumStatus(EditorialDetailActivity.this);
        disableAdsForPremiumUser();
        showSelectedSettings();
    }

    private void disableAdsForPremiumUser() {
        if (TextUtils.equals(mSharedPref.getString("is_user_premium"), "true")) {
            findViewById(R.id.adFragment).setVisibility(View.GONE);
        }
        findViewById(R.id.adFragment).setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStopWatch.startStopWatch();
        setContentView(R.layout.activity_article_webview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_article_webview);
        mTBFavorite = (ToggleButton) findViewById(R.id.tb_favorite);
        premiumFloatingButton = (FloatingActionButton) findViewById(R.id.premiumFloatingButton);
        mSharedPref = new EasyPadhaiSharedPreferance(EditorialDetailActivity.this);
        llPremiumArticleNavigation = (LinearLayout) findViewById(R.id.llPremiumArticleNavigation);
        btNext = (Button) findViewById(R.id.btNext);
        btPrevious = (Button) findViewById(R.id.btPrevious);
        // When the stored font style code is -1 it becomes 9, which showSelectedSettings maps to
        // the custom font, so the custom font is the default.
        if (mSharedPref.getInt("shared_pref_result_code_for_fontstyle") == -1) {
            mSharedPref.addInt("shared_pref_result_code_for_fontstyle", 9);
        }
        mInterstitial = new InterstitialAd(EditorialDetailActivity.this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.full_screen_ad));
        // getExtras() must not be null here; the launching intent is expected to carry the article
        // id and both neighbours' ids and names.
        articleId = getIntent().getExtras().getString("articleId");
        nextArticleId = getIntent().getExtras().getInt("articleNextId");
        prevArticleId = getIntent().getExtras().getInt("articlePreviousId");
        String nextArticleName = getIntent().getExtras().getString("articleNextName");
        String prevArticleName = getIntent().getExtras().getString("articlePreviousName");
        mdatabase = new DatabaseOperations(EditorialDetailActivity.this);
        // The database stays open only for these reads and is closed before the rest of the setup.
        mdatabase.open();
        articleInfo = mdatabase.fetchEditorialInfo(articleId);
        // -99 marks that there is no neighbouring article
        prevArticleInfo = prevArticleId == -99 ? null : mdatabase.fetchEditorialInfo(String.valueOf(prevArticleId));
        nextArticleInfo = nextArticleId == -99 ? null : mdatabase.fetchEditorialInfo(String.valueOf(nextArticleId));
        boolean isFavorite = mdatabase.isEditorialFavorite(articleId);
        mTBFavorite.setChecked(isFavorite);
        mdatabase.close();
        btNext.setText(nextArticleName);
        btPrevious.setText(prevArticleName);

        // Premium users get previous/next buttons instead of the premium button; other users get
        // no navigation row at all.
        if (TextUtils.equals(mSharedPref.getString("is_user_premium"), "true")) {
            premiumFloatingButton.setVisibility(View.GONE);
            llPremiumArticleNavigation.setVisibility(View.VISIBLE);
            // A button is shown only when its neighbour id is real; the rounded style means the
            // neighbour is unread, the orange border means it has another read status, and if the
            // row was not found the background is left unchanged.
            if (prevArticleId != -99) {
                btPrevious.setVisibility(View.VISIBLE);
                if (prevArticleInfo != null) {
                    if (TextUtils.equals(prevArticleInfo.getReadStatus(), Constants.ReadStatus.UNREAD.name())) {
                        btPrevious.setBackground(ContextCompat.getDrawable(EditorialDetailActivity.this, R.drawable.roundedbutton));

                    } else {
                        btPrevious.setBackground(ContextCompat.getDrawable(EditorialDetailActivity.this, R.drawable.roundedbutton_orange_border));

                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the other button stays
                // in place.
                btPrevious.setVisibility(View.INVISIBLE);

            }
            if (nextArticleId != -99) {
                btNext.setVisibility(View.VISIBLE);
                if (nextArticleInfo != null) {
                    if (TextUtils.equals(nextArticleInfo.getReadStatus(), Constants.ReadStatus.UNREAD.name())) {
                        btNext.setBackground(ContextCompat.getDrawable(EditorialDetailActivity.this, R.drawable.roundedbutton));
                    } else {
                        btNext.setBackground(ContextCompat.getDrawable(EditorialDetailActivity.this, R.drawable.roundedbutton_orange_border));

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
        mArticleWebView.setWebViewClient(setWebviewClient());
        mIvSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen answers through onActivityResult with a code in the
                // "resultCode" extra.
                Intent intent = new Intent(EditorialDetailActivity.this, ArticleCustomMenuActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
            }
        });
        premiumFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent premiumActivityIntent = new Intent(EditorialDetailActivity.this, PremiumActivity.class);
                EditorialDetailActivity.this.startActivity(premiumActivityIntent);
            }
        });

        mTBFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At click time the toggle already holds its new state, so on means the user has
                // just starred the article.
                boolean on = ((ToggleButton) v).isChecked();
                // A separate database connection is opened and closed per click, since the one
                // from setup is already closed.
                DatabaseOperations mdatabase = new DatabaseOperations(EditorialDetailActivity.this);
                mdatabase.open();


                if (on) {
                    Toast.makeText(EditorialDetailActivity.this, "Article starred", Toast.LENGTH_LONG).show();
                    mdatabase.updateEditorialFavoriteStatus(articleId);
                } else {
                    Toast.makeText(EditorialDetailActivity.this, "Star Removed", Toast.LENGTH_LONG).show();
                    mdatabase.removeEditorialFavoriteStatus(articleId);
                }
                mdatabase.close();

            }
        });
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EasyPadhaiUtils.adDisplayPropertyWhenPremium(EditorialDetailActivity.this, mAdFragment);
        findViewById(R.id.adFragment).setVisibility(View.GONE);
        // articleInfo must not be null from here on: its title, content and later reloads all read
        // it.
        getSupportActionBar().setTitle(articleInfo.getArticleTitle());
        mArticleWebView.getSettings().setJavaScriptEnabled(true);
        mArticleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // First render with the default field values; onResume later reloads with the saved
        // settings.
        LoadHtmlData(articleInfo);
        EasyPadhaiUtils.SendEventGoogleAnalytics("article-detial-page", "", "article name : " + articleInfo.getArticleTitle().toString(), EditorialDetailActivity.this);
        // A view keeps only the last navigation listener set, so back navigation goes through
        // onBackPressed and its analytics call rather than a plain finish.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mArticleWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed; together with
                // setLongClickable(false) below, long presses are not handled by this listener.
                return false;
            }
        });
        mArticleWebView.setLongClickable(false);
        mArticleWebView.setHapticFeedbackEnabled(false);
        mWebSettings = mArticleWebView.getSettings();
        mArticleWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int deltaX, int deltaY) {
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the next editorial shown on the button. The elapsed stopwatch time
                // is passed along before this screen finishes.
                EasyPadhaiUtils.navigateToEditorialDetailActivity(EditorialDetailActivity.this, String.valueOf(nextArticleId), String.valueOf(mStopWatch.stopWatch()));
                finish();
            }
        });

        btPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the next button but for the previous neighbour: the elapsed time goes
                // with the new screen and this one closes.
                EasyPadhaiUtils.navigateToEditorialDetailActivity(EditorialDetailActivity.this, String.valueOf(prevArticleId), String.valueOf(mStopWatch.stopWatch()));
                finish();
            }
        });
    }

    @NonNull
    private WebViewClient setWebviewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this prefix open a share chooser with the app's share text instead of
                // being visited.
                if (url.startsWith("http://send-link.example")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body));
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                    return true; // then it is not handled by default action
                }

                // Any other URL is handed to whichever app can view it; when none can,
                // ActivityNotFoundException is caught and only logged, and nothing happens.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the "resultCode" extra matters; with no extra it is 0, which matches no case and
        // changes nothing. Example: a reply of 4 sets LARGER and reloads the page.
        if (data != null) {
            int mCurrentResultCode = data.getIntExtra("resultCode", 0);
            switch (mCurrentResultCode) {
                case 1: {
                    mFontSize = WebSettings.TextSize.SMALLEST;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }
                case 2: {
                    mFontSize = WebSettings.TextSize.SMALLER;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }
                case 3: {
                    mFontSize = WebSettings.TextSize.NORMAL;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }
                case 4: {
                    mFontSize = WebSettings.TextSize.LARGER;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }
                case 5: {
                    mFontSize = WebSettings.TextSize.LARGEST;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }
                // Codes 6 and 7 pick the day or night stylesheet; those helpers reload the page
                // themselves.
                case 6:
                    applyDayCSS();
                    break;
                case 7:
                    applyNightCSS();
                    break;
                case 8: {
                    mFontName = "null";
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }
                case 9: {
                    mFontName = CUSTOM_FONT;
                    LoadHtmlData(articleInfo);
                    mArticleWebView.invalidate();
                    break;
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh interstitial is requested on each start, so it may be loaded by the time the
        // user presses back.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
        Log.d("Ad", "Loading ad...");


    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the stopwatch is then read, so the sent time covers
        // the whole visit.
        super.onBackPressed();
        int timeTaken = mStopWatch.stopWatch();
        Log.d(TAG, "TimeTaken " + timeTaken);
        // Sends user id, article id and seconds or units from the stopwatch to the metrics
        // service; the callback below ignores both success and failure.
        new RetrofitRestApiProvider(EditorialDetailActivity.this, "http://metrics.example").hitArticleAnalytics(mAnalyticsCallback, String.valueOf(mSharedPref.getInt("user_id")), articleId, String.valueOf(timeTaken));
        displayInterstitial();
    }

    /**
     * Empty callback: the analytics result has no effect on the screen.
     */
    Callback<NoResponseModel> mAnalyticsCallback = new Callback<NoResponseModel>() {
        @Override
        public void onResponse(Call<NoResponseModel> call, Response<NoResponseModel> response) {


        }

        @Override
        public void onFailure(Call<NoResponseModel> call, Throwable t) {


        }
    };


    public void displayInterstitial() {
        // Show the interstitial only when it is loaded and the user is not premium.
        if (mInterstitial.isLoaded() && !TextUtils.equals(mSharedPref.getString("is_user_premium"), "true")) {
            mInterstitial.show();
        }
    }

    private void LoadHtmlData(EditorialsModel articleInfo) {

        // The stored "article_font" value must be a decimal integer string, or Integer.parseInt
        // throws NumberFormatException.
        mArticleWebView.getSettings().setDefaultFontSize(Integer.parseInt(mSharedPref.getString("article_font")));
        String fontIntegration_Code = "<meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\">"
                + " <style> "
                + "/** Specify a font named \"MyFont\", and specify the URL where it can be found: */"
                + " @font-face { "
                + "font-family: \"MyFont\"; "
                + "src: url('file:///android_asset/fonts/" + mFontName + "'); "
                + "} "
                + "body { "
                + "font-family:\"MyFont\"} </style>";
        String cssCode = "<link rel=stylesheet href='" + mCSSName + "'>";
        String content = articleInfo.getArticleContent();
        mArticleWebView.getSettings().setTextSize(mFontSize);
        mArticleWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mArticleWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mArticleWebView.getSettings().setAppCacheEnabled(false);
        mArticleWebView.getSettings().setGeolocationEnabled(false);
        mArticleWebView.getSettings().setNeedInitialFocus(false);
        mArticleWebView.getSettings().setSaveFormData(false);
        // The whole page is rebuilt from the current fields on each call, so a changed size, font
        // or stylesheet takes effect only through this reload.
        mArticleWebView.loadDataWithBaseURL("file:///android_asset/",
                "<html><head>" + fontIntegration_Code + cssCode + "</head><body>" + content + "</body></html>",
                mime,
                encoding,
                null);

    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }
    }


    private void showSelectedSettings() {
        // Saved text size codes 1 to 5 match the settings reply codes; any other stored value
        // leaves mFontSize as it is and skips this reload.
        switch (mSharedPref.getInt("shared_pref_result_code_for_font")) {
            case 1: {
                mFontSize = WebSettings.TextSize.SMALLEST;

                LoadHtmlData(articleInfo);

                mArticleWebView.invalidate();

                break;
            }
            case 2: {
                mFontSize = WebSettings.TextSize.SMALLER;

                LoadHtmlData(articleInfo);


                mArticleWebView.invalidate();


                break;
            }
            case 3: {
                mFontSize = WebSettings.TextSize.NORMAL;

                LoadHtmlData(articleInfo);


                mArticleWebView.invalidate();

                break;
            }
            case 4: {
                mFontSize = WebSettings.TextSize.LARGER;

                LoadHtmlData(articleInfo);


                mArticleWebView.invalidate();

                break;
            }
            case 5: {
                mFontSize = WebSettings.TextSize.LARGEST;

                LoadHtmlData(articleInfo);


                mArticleWebView.invalidate();

                break;
            }

        }

        // A positive day/night code applies only for 6 or 7, and other positive values change
        // nothing; zero or below falls back to the day stylesheet.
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

        // Font style is reapplied last, so up to three reloads happen here, each using the fields
        // set so far.
        switch (mSharedPref.getInt("shared_pref_result_code_for_fontstyle")) {
            case 8: {
                mFontName = "null";
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            }
            case 9: {
                mFontName = CUSTOM_FONT;
                LoadHtmlData(articleInfo);
                mArticleWebView.invalidate();
                break;
            }
        }

    }

    private void applyNightCSS() {
        // Only an exact "false" gets the regular night stylesheet; "true", a null value or any
        // other text gets the premium one.
        if (TextUtils.equals(mSharedPref.getString("is_user_premium"), "false")) {
            mCSSName = "css/nightstyle.css";
        } else {
            mCSSName = "css/premiumNightStyle.css";
        }
        LoadHtmlData(articleInfo);
        mArticleWebView.invalidate();
    }

    private void applyDayCSS() {
        // Same rule as applyNightCSS: only an exact "false" selects the regular day stylesheet;
        // anything else selects the premium day stylesheet.
        if (TextUtils.equals(mSharedPref.getString("is_user_premium"), "false")) {
            mCSSName = "css/style.css";
        } else {
            mCSSName = "css/premiumDayStyle.css";
        }
        LoadHtmlData(articleInfo);
        mArticleWebView.invalidate();
    }
}
