/*
 * Sells premium validity plans: each time the screen resumes it fetches the price list from the
 * backend and shows the plans in a grid, with three zero-price placeholder entries until that
 * response arrives. A tapped grid position is stored on the first price entry, and the buy button
 * reads it back to pick which entry's current price and duration go to startPayment, which opens
 * the Checkout payment form. Payment results come back through the PaymentResultListener
 * callbacks, and a success moves on to the subscription screen. The toolbar refresh icon asks the
 * backend for the user's premium status and, for a premium user, stores the dates and swaps the
 * plan view for the premium info panel.
 */
package com.minomex.toppers.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.PrimumAdapter;
import com.minomex.toppers.model.PriceListJson;
import com.minomex.toppers.model.PriceListJson.PriceMetaData;
import com.minomex.toppers.model.UserPremium;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtendValidityActivity extends AppCompatActivity implements PaymentResultListener {
    private final int VIEW_TAG = R.string.app_name;
    private final String TAG = ExtendValidityActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private Button mBtBuyNow, mBtHelp;

    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mTvAnukamanika;
    private TextView mTvWhyBuyPremium;
    private TextView mTvHowToBuy;
    private LinearLayout mMainLayout;
    private LinearLayout mPremiumInfoLayout;
    /**
     * Built from the date_format string resource in onCreate and used only to parse the start and
     * end dates returned by the premium status call.
     */
    private SimpleDateFormat mDateFormat;
    private ProgressWheel mProgressBar;
    private GridView gridView;
    private EasyPadhaiSharedPreferance mSharedpref;
    private PrimumAdapter mAdapter;
    /**
     * Stays null until the first price response with a body arrives, and the response replaces it
     * on each resume; entry 0 also holds the grid selection for the whole list, with -1 meaning
     * nothing is selected.
     */
    private ArrayList<PriceMetaData> allPriceList;
    private ImageView mRefresh;

    private Button buyAdditionalValidity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_activity);

        mDateFormat = new SimpleDateFormat(getString(R.string.date_format));

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.premiumn_title));
        gridView = (GridView) findViewById(R.id.grid_view);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtendValidityActivity.this.finish();
            }
        });
        mRefresh = (ImageView)mToolbar.findViewById(R.id.iv_refresh);
        mBtBuyNow = (Button) findViewById(R.id.bt_buy_now);
        mProgressBar = (ProgressWheel) findViewById(R.id.progress_bar);
        mSharedpref = new EasyPadhaiSharedPreferance(this);

        mMainLayout = (LinearLayout) findViewById(R.id.ll_container);
        mPremiumInfoLayout = (LinearLayout) findViewById(R.id.ll_premium_info);

        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);

        mTvAnukamanika = (TextView) findViewById(R.id.tv_anukamanika);
        mTvWhyBuyPremium = (TextView) findViewById(R.id.tv_why_premium);
        mTvHowToBuy = (TextView) findViewById(R.id.tv_how_to_buy);
        mBtHelp = (Button) findViewById(R.id.btHelp);

        buyAdditionalValidity=(Button) findViewById(R.id.buyAdditionalValidity);
        buyAdditionalValidity.setVisibility(View.GONE);

        // Until prices load, the grid shows three slots that all point to the same zero-valued
        // entry with no selection; allPriceList is still null at this point.
        ArrayList<PriceMetaData> primumList = new ArrayList<PriceMetaData>();
        PriceMetaData priceMetaData = new PriceListJson().new PriceMetaData();
        priceMetaData.setBasePrice("0");
        priceMetaData.setCurrentPrice("0");
        priceMetaData.setDiscount("0");
        priceMetaData.setDuration("0");
        priceMetaData.setSlectedPosition(-1);
        primumList.add(priceMetaData);
        primumList.add(priceMetaData);
        primumList.add(priceMetaData);
        mAdapter = new PrimumAdapter(this, primumList);
        gridView.setAdapter(mAdapter);

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserPremium();
            }
        });
        // A fully transparent selector, so the grid draws no highlight of its own on touch and the
        // selected plan is shown only by what the adapter renders.
        gridView.setSelector(new ColorDrawable(0));
        initClickListeners();
        analyticsInit();

    }

    private void initClickListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the price list arrives, allPriceList is null and the exception is caught
                // and printed, so taps on the placeholder slots change nothing.
                try {
                    PriceMetaData priceMetaData = allPriceList.get(0);
                    // The position is written onto entry 0 rather than onto the tapped entry, and
                    // the adapter is refreshed so the grid redraws the choice.
                    priceMetaData.setSlectedPosition(position);
                    allPriceList.set(0, priceMetaData);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBtBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null list means prices have not loaded yet, so the user sees a loading message
                // instead of a payment form.
                if ((allPriceList != null) && (allPriceList.get(0) != null)) {

                    if (allPriceList.get(0).getSlectedPosition() != -1) {
                        //Handling button UI here
                        String isSelected = (String) v.getTag(R.string.app_name);
                        if (isSelected != null) {
                            if (TextUtils.equals(isSelected, "1")) {
                                v.setTag(R.string.app_name, "0");
                                v.setBackground(getResources().getDrawable(R.drawable.generic_boarder_type2));
                                mBtBuyNow.setTextColor(getResources().getColor(android.R.color.black));
                            } else {
                                v.setTag(R.string.app_name, "1");
                                v.setBackground(getResources().getDrawable(R.drawable.generic_boarder_type3));
                                mBtBuyNow.setTextColor(getResources().getColor(android.R.color.white));
                            }
                        } else {
                            v.setBackground(getResources().getDrawable(R.drawable.generic_boarder_type3));
                            v.setTag(R.string.app_name, "1");
                            mBtBuyNow.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        // Selected positions 0, 1 and 2 map to list entries 0, 1 and 2; any other
                        // value starts no payment.
                        switch (allPriceList.get(0).getSlectedPosition()) {
                            case 0:
                                startPayment(allPriceList.get(0).getCurrentPrice(),allPriceList.get(0).getDuration());
                                break;
                            case 1:
                                startPayment(allPriceList.get(1).getCurrentPrice(),allPriceList.get(1).getDuration());
                                break;
                            case 2:
                                startPayment(allPriceList.get(2).getCurrentPrice(),allPriceList.get(2).getDuration());
                                break;
                            default:
                                break;
                        }
                    } else {
                        Toast.makeText(ExtendValidityActivity.this, getString(R.string.select_plan_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ExtendValidityActivity.this, getString(R.string.plans_loading), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTvAnukamanika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtendValidityActivity.this, AnukamanikaActivity.class);
                startActivity(intent);
            }
        });
        mTvWhyBuyPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtendValidityActivity.this, WhyBuyPremiumActivity.class);
                startActivity(intent);
            }
        });
        mTvHowToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtendValidityActivity.this, HowToBuyActivity.class);
                startActivity(intent);
            }
        });
        mBtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtendValidityActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Callers pass the chosen plan's current price as basePrice. The options are handed to
     * Checkout.open, and because this activity implements PaymentResultListener, the outcome
     * arrives in onPaymentSuccess or onPaymentError.
     */
    public void startPayment(String basePrice,String duration) {
        final Activity activity = this;
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            String email = mSharedpref.getString("user_email");
            String phone = mSharedpref.getString("user_phone");
            // The stored email, phone and user id are used both to fill in the payment form and
            // again in the notes sent with the payment.
            String userId = String.valueOf(mSharedpref.getInt("user_id"));

            options.put("name", getString(R.string.razor_pay_payment_title));
            options.put("description", getString(R.string.razor_pay_payment_description) + " " + basePrice);
            options.put("image", getString(R.string.razor_pay_app_logo));
            options.put("currency", "INR");
            // The amount is the price times 100; for example a price of "199" becomes 19900. A
            // price that is not a plain integer makes parseInt throw, which lands in the catch
            // below and shows an error toast.
            options.put("amount", Integer.parseInt(basePrice) * 100);

            // Marks the email and contact fields as read-only, so the user cannot edit the
            // prefilled values below.
            JSONObject preFill = new JSONObject();
            preFill.put("email", true);
            preFill.put("contact", true);

            options.put("readonly", preFill);

            JSONObject prefill = new JSONObject();
            prefill.put("email", email);
            prefill.put("contact", phone);

            options.put("prefill", prefill);

            // Notes travel with the payment and record who paid and which plan, including the
            // price and duration that were chosen.
            JSONObject metadata = new JSONObject();
            metadata.put("email", email);
            metadata.put("phone", phone);
            metadata.put("userId", userId);
            metadata.put("basePrice", basePrice);
            metadata.put("duration", duration);

            options.put("notes", metadata);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Log.e(TAG, "Payment Successful: " + razorpayPaymentID);
            Intent i = new Intent(this,SubcribtionActivity.class);
            startActivity(i);
            finish();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {

            Log.e(TAG, "Payment failed: " + code + " " + response);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }
    private void analyticsInit()
    {
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the payment form or from the info
        // screens, so the plan list is reloaded each time.
        if(EasyPadhaiUtils.checkInternetConnection(this)){
            fetchPriceList();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchPriceList(){
        RetrofitRestApiProvider mRest = new RetrofitRestApiProvider(this, "https://backend.example");
        mRest.fetchPriceList(mFetchPriceListCallback);
    }

    /**
     * Raw Callback type assigned from a typed anonymous class; onResponse receives the typed
     * PriceListJson response.
     */
    Callback mFetchPriceListCallback = new Callback<PriceListJson>() {
        @Override
        public void onResponse(Call<PriceListJson> call, Response<PriceListJson> response) {
            PriceListJson res = response.body();

            if(res != null) {
                // When the response has no body, allPriceList keeps its earlier value, so a
                // previously loaded list stays in use.
                allPriceList = res.getPrice().getResult();
            }
            if(allPriceList != null) {
                if(allPriceList.get(0) != null){
                    PriceMetaData priceMetaData = allPriceList.get(0);
                    // The selection is reset to -1 on every load, so after a refresh the user must
                    // pick a plan again before buying.
                    priceMetaData.setSlectedPosition(-1);
                    allPriceList.set(0, priceMetaData);
                    // A new adapter replaces the placeholder one. The progress wheel is hidden
                    // only on this path, so it stays visible when no usable list came back.
                    mAdapter = new PrimumAdapter(ExtendValidityActivity.this, allPriceList);
                    gridView.setAdapter(mAdapter);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };

    /**
     * Shows the progress wheel, then queries premium status with the stored user id and email; the
     * answer arrives in mFetchArticlesDataCallback.
     */
    private void checkUserPremium() {
        mProgressBar.setVisibility(View.VISIBLE);
        RetrofitRestApiProvider mRest = new RetrofitRestApiProvider(ExtendValidityActivity.this,"https://backend.example");
        mRest.checkPremiumStatus(mFetchArticlesDataCallback, String.valueOf(mSharedpref.getInt("user_id")),mSharedpref.getString("user_email"));
    }

    Callback mFetchArticlesDataCallback = new Callback<UserPremium>() {
        @Override
        public void onResponse(Call<UserPremium> call, Response<UserPremium> response) {
            UserPremium res = response.body();
            // The wheel is hidden for any response, whether or not the body is usable.
            mProgressBar.setVisibility(View.GONE);
            // Only the first result is checked, and only an isPremium value of exactly 1 counts as
            // premium; any other value leaves the screen as it is.
            if ((res != null) && (res.getPremiumDetails() != null) &&
                    (res.getPremiumDetails().getResult().get(0) != null) &&
                    (res.getPremiumDetails().getResult().get(0).getIsPremium() == 1)) {
                String strStartDate = res.getPremiumDetails().getResult().get(0).getStartDate();
                String strEndDate = res.getPremiumDetails().getResult().get(0).getEndDate();
                // The raw date strings and the premium flag are saved before parsing, so they are
                // stored even if parsing fails below.
                mSharedpref.addString("premium_start_date", strStartDate);
                mSharedpref.addString("premium_end_date", strEndDate);
                mSharedpref.addString("is_user_premium", "true");

                // Shows the premium info panel and hides the plan container and the why-buy link.
                mPremiumInfoLayout.setVisibility(View.VISIBLE);

                mMainLayout.setVisibility(View.GONE);
                mTvWhyBuyPremium.setVisibility(View.GONE);
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = mDateFormat.parse(strStartDate);
                    endDate = mDateFormat.parse(strEndDate);
                    // Dates are parsed with the resource format and shown again as dd-MMM-yyyy in
                    // bold after the localized label, using Html.fromHtml.
                    mTvStartDate.setText(Html.fromHtml(getResources().getString(R.string.start_date) + "<b>" + new SimpleDateFormat("dd-MMM-yyyy").format(startDate) + "</b>"));
                    mTvEndDate.setText(Html.fromHtml(getResources().getString(R.string.end_date) + "<b>" + new SimpleDateFormat("dd-MMM-yyyy").format(endDate) + "</b>"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };
}
