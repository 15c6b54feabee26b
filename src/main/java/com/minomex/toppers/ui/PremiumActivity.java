/*
 * Shows the premium plans to a user who is not premium and the subscription dates to one who is,
 * and opens a Razorpay checkout for the chosen plan. Each onResume reads a stored flag and either
 * shows the saved dates or fetches the price list, whose callback swaps the placeholder grid
 * adapter for the server's plans. A grid tap records the chosen index on the first list entry, and
 * the buy button reads it back to pick the plan passed to startPayment. Checkout results come back
 * through the PaymentResultListener methods. The toolbar refresh icon asks the server for premium
 * status and stores the dates and flag that onResume and the extra-validity check read later.
 */
package com.minomex.toppers.ui;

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
import retrofit2.Response;

public class PremiumActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * Key for View.setTag(int, Object), which needs an application resource id as the key, so a
     * string resource id serves here.
     */
    private final int VIEW_TAG=R.string.app_name;
    private Toolbar mToolbar;
    private Button mBtBuyNow;
    private GridView gridView;
    private PrimumAdapter mAdapter;
    private EasyPadhaiSharedPreferance mSharedpref;
    private LinearLayout mMainLayout,mPremiumInfoLayout;
    private ImageView mRefresh;
    private ProgressWheel mProgressBar;
    private TextView mTvStartDate,mTvEndDate,mTvAnukamanika,mTvWhyBuyPremium,mTvHowToBuy;
    private SimpleDateFormat mDateFormat;
    /**
     * Null until the price list response arrives; the buy button treats null as "still loading".
     * Entry 0 also carries the currently selected plan index for the whole grid.
     */
    private ArrayList<PriceListJson.PriceMetaData> allPriceList;
    private final String TAG = PremiumActivity.class.getSimpleName();
    private Button mBtHelp, buyAdditionalValidity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_activity);
        // Pattern of the dates as stored in shared preferences and returned by the server; they
        // are shown again with a second display pattern.
        mDateFormat= new SimpleDateFormat(PremiumActivity.this.getString(R.string.date_format));
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.premiumn_title));

        gridView = findViewById(R.id.grid_view);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefresh=(ImageView)mToolbar.findViewById(R.id.iv_refresh);
        mBtBuyNow=(Button)findViewById(R.id.bt_buy_now);
        mProgressBar=(ProgressWheel)findViewById(R.id.progress_bar);
        mSharedpref=new EasyPadhaiSharedPreferance(PremiumActivity.this);
        mMainLayout=(LinearLayout)findViewById(R.id.ll_container);
        mPremiumInfoLayout=(LinearLayout)findViewById(R.id.ll_premium_info);
        mTvStartDate=(TextView)findViewById(R.id.tv_start_date);
        mTvEndDate=(TextView)findViewById(R.id.tv_end_date);
        mTvAnukamanika=(TextView)findViewById(R.id.tv_anukamanika);
        mTvWhyBuyPremium=(TextView)findViewById(R.id.tv_why_premium);
        mTvHowToBuy=(TextView)findViewById(R.id.tv_how_to_buy);
        mBtHelp = findViewById(R.id.btHelp);
        buyAdditionalValidity = findViewById(R.id.buyAdditionalValidity);
        // Runs once in onCreate from whatever end date was stored earlier, so a premium status
        // stored later by the refresh callback is not reflected until the screen is recreated.
        addDateConstriantToBuyAdditionalValidity();

        // Three placeholder cells, all the same zero-priced object with nothing selected, fill the
        // grid until the real list replaces the adapter; allPriceList stays null meanwhile.
        ArrayList<PriceListJson.PriceMetaData> al = new ArrayList<>();
        PriceListJson primumObj = new PriceListJson();
        PriceListJson.PriceMetaData objPrime = primumObj.new PriceMetaData();
        objPrime.setBasePrice("0");
        objPrime.setCurrentPrice("0");
        objPrime.setDiscount("0");
        objPrime.setDuration("0");
        objPrime.setSlectedPosition(-1);
        al.add(objPrime);
        al.add(objPrime);
        al.add(objPrime);

        mAdapter = new PrimumAdapter(PremiumActivity.this, al);
        gridView.setAdapter(mAdapter);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUserPremium();
            }
        });

        // A transparent drawable (colour 0) hides the grid's default selection highlight.
        gridView.setSelector(new ColorDrawable(0));
        initClickListeners();
        analyticsInit();
    }

    /**
     * Shows the extra-validity button only when the stored premium end date is strictly earlier
     * than the cutoff date held in a string resource, both read as yyyy-MM-dd.
     */
    private void addDateConstriantToBuyAdditionalValidity() {
        String currentDate = mSharedpref.getString("premium_end_date");
        // With no stored end date, or if either date fails to parse, the button keeps the
        // visibility set in the layout.
        if(currentDate != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date d1 = sdf.parse(currentDate);
                Date d2 = sdf.parse(getString(R.string.additional_validity_date_constraint));

                // An end date equal to the cutoff is not "before" it, so the button is hidden in
                // that case.
                if ( d1.before(d2) ) {
                    buyAdditionalValidity.setVisibility(View.VISIBLE);
                } else {
                    buyAdditionalValidity.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void initClickListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                try{
                    // The selection for all plans is kept only on entry 0, so the buy button must
                    // read it from there. Before the list loads, allPriceList is null and the
                    // exception is caught and logged.
                    PriceListJson.PriceMetaData obj = allPriceList.get(0);
                    obj.setSlectedPosition(index);
                    allPriceList.set(0,obj);
                    mAdapter.notifyDataSetChanged();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        mBtBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // allPriceList being null means the fetch has not finished or returned nothing, so
                // a "plans loading" message is shown instead.
                if(allPriceList != null && allPriceList.get(0) != null) {

                    // -1 means no plan tapped yet; the fetch callback resets it to -1 every time
                    // the list is reloaded.
                    if(allPriceList.get(0).getSlectedPosition() != -1) {
                        // The tag toggles between "1" and "0" on each press, swapping between the
                        // filled style with white text and the bordered style with black text; a
                        // first press with no tag yet always gets the filled style.
                        String tag = (String) view.getTag(VIEW_TAG);
                        if(tag != null){
                            if(TextUtils.equals(tag,"1")){
                                view.setTag(VIEW_TAG,"0");
                                view.setBackground(getResources().getDrawable(R.drawable.generic_boarder_type2));
                                mBtBuyNow.setTextColor(getResources().getColor(android.R.color.black));
                            }
                            else{
                                view.setTag(VIEW_TAG,"1");
                                view.setBackground(getResources().getDrawable(R.drawable.generic_boarder_type3));
                                mBtBuyNow.setTextColor(getResources().getColor(android.R.color.white));
                            }
                        }
                        else{
                            view.setBackground(getResources().getDrawable(R.drawable.generic_boarder_type3));
                            view.setTag(VIEW_TAG,"1");
                            mBtBuyNow.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        // The index chooses which list entry's current price and duration are
                        // charged, e.g. index 1 charges allPriceList.get(1). Only 0 to 2 are
                        // handled; any other index starts no payment.
                        switch (allPriceList.get(0).getSlectedPosition()) {
                            case 0:
                                startPayment(allPriceList.get(0).getCurrentPrice(), allPriceList.get(0).getDuration());
                                break;
                            case 1:
                                startPayment(allPriceList.get(1).getCurrentPrice(), allPriceList.get(1).getDuration());
                                break;
                            case 2:
                                startPayment(allPriceList.get(2).getCurrentPrice(), allPriceList.get(2).getDuration());
                                break;
                        }
                    }
                    else{
                        Toast.makeText(PremiumActivity.this, getString(R.string.select_plan_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(PremiumActivity.this,getString(R.string.plans_loading),Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTvAnukamanika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PremiumActivity.this,AnukamanikaActivity.class);
                startActivity(intent);
            }
        });

        mTvWhyBuyPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PremiumActivity.this,WhyBuyPremiumActivity.class);
                startActivity(intent);
            }
        });

        mTvHowToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PremiumActivity.this, HowToBuyActivity.class);
                startActivity(intent);
            }
        });

        mBtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PremiumActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        buyAdditionalValidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PremiumActivity.this, ExtendValidityActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Callers pass the plan's current price as basePrice. It must be a whole number of rupees,
     * since it is parsed with Integer.parseInt.
     */
    public void startPayment(String basePrice,String duration) {

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            String userEmail = mSharedpref.getString("user_email");
            String userPhone = mSharedpref.getString("user_phone");
            // getInt is used for the id while email and phone are strings; the id is sent as text
            // in the notes.
            String userId = String.valueOf(mSharedpref.getInt("user_id"));
            options.put("name", getString(R.string.razor_pay_payment_title));
            options.put("description", getString(R.string.razor_pay_payment_description) + " " + basePrice);
            options.put("image", getString(R.string.razor_pay_app_logo));
            options.put("currency", "INR");
            // The amount goes in the smallest currency unit, so a price of "499" becomes 49900
            // paise. A value such as "499.00" or null throws here, and the catch shows the error
            // as a toast.
            options.put("amount", Integer.parseInt(basePrice) * 100);
            JSONObject preFill = new JSONObject();
            JSONObject readOnlyObj = new JSONObject();
            // Email and contact are prefilled from the stored profile and locked, so the payer
            // cannot change them in the checkout form.
            readOnlyObj.put("email",true);
            readOnlyObj.put("contact",true);
            options.put("readonly",readOnlyObj);
            preFill.put("email", userEmail);
            preFill.put("contact", userPhone);
            options.put("prefill", preFill);

            // Notes carry the user and plan details along with the payment so the plan bought can
            // be matched to the user.
            JSONObject notes = new JSONObject();
            notes.put("email",userEmail);
            notes.put("phone",userPhone);
            notes.put("userId",userId);
            notes.put("basePrice",basePrice);
            notes.put("duration",duration);
            options.put("notes", notes);
            co.open(PremiumActivity.this, options);
        } catch (Exception e) {
            Toast.makeText(PremiumActivity.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Log.e(TAG, "Payment Successful: " + razorpayPaymentID);
            Intent intent = new Intent(this,SubcribtionActivity.class);
            startActivity(intent);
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

    /**
     * Sets up analytics and reports this screen's name on each creation.
     */
    private void analyticsInit(){
        //init analytics
        EasyPadhaiUtils.InitGoogleAnalytics(this);
        //send current screen name to google analytics
        EasyPadhaiUtils.SendScreenNameGoogleAnalytics(PremiumActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flag is the string "true" written by the premium-status callback; any other
            // value or no value counts as not premium.
            if(mSharedpref.getString("is_user_premium") != null && mSharedpref.getString("is_user_premium").equals("true")){
                //if the user isPremium then show the info regarding it
                mPremiumInfoLayout.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);
                mTvWhyBuyPremium.setVisibility(View.GONE);
                //show user the premium start and end date from sharedpref
                try {
                    // A missing stored date makes parse throw something other than ParseException,
                    // which the outer catch logs, leaving the date texts unchanged.
                    Date date_start=mDateFormat.parse(mSharedpref.getString("premium_start_date"));
                    Date date_end=mDateFormat.parse(mSharedpref.getString("premium_end_date"));
                    mTvStartDate.setText(Html.fromHtml(getResources().getString(R.string.start_date)+"<b>"+new SimpleDateFormat(PremiumActivity.this.getString(R.string.date_format2)).format(date_start)+"</b>"));
                    mTvEndDate.setText(Html.fromHtml(getResources().getString(R.string.end_date)+"<b>"+new SimpleDateFormat(PremiumActivity.this.getString(R.string.date_format2)).format(date_end)+"</b>"));
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
            else{
                // The list is fetched on every resume of a non-premium user, so returning from
                // another screen reloads the plans and clears the selection.
                if(EasyPadhaiUtils.checkInternetConnection(PremiumActivity.this))
                    fetchPriceList();
                else
                    Toast.makeText(PremiumActivity.this, getResources().getString(R.string.no_internet_msg),Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private void fetchPriceList(){
        // A new provider is built for each request; its callback runs later and updates the grid.
        RetrofitRestApiProvider rp=new RetrofitRestApiProvider(PremiumActivity.this,"https://studyportal.example");
        rp.fetchPriceList(mFetchPriceListCallback);
    }

    private void checkUserPremium(){
        // The progress wheel is hidden in the premium-status onResponse; onFailure leaves it
        // showing.
        mProgressBar.setVisibility(View.VISIBLE);
        RetrofitRestApiProvider rp=new RetrofitRestApiProvider(PremiumActivity.this,"https://studyportal.example");
        rp.checkPremiumStatus(mFetchArticlesDataCallback,String.valueOf(mSharedpref.getInt("user_id")),mSharedpref.getString("user_email"));
    }

    /**
     * Replaces the placeholder adapter with one built on the server list and hides the progress
     * wheel. With a null body, allPriceList keeps its last value and that list is loaded into the
     * adapter again.
     */
    retrofit2.Callback<PriceListJson> mFetchPriceListCallback=new retrofit2.Callback<PriceListJson>(){

        @Override
        public void onResponse(Call<PriceListJson> call, Response<PriceListJson> response) {
            PriceListJson priceList=response.body();
            if(priceList != null){
                // Only entry 0 is checked below, so the list must hold at least three entries for
                // buy-button indices 1 and 2 to work.
                allPriceList = priceList.getPrice().getResult();
            }

            if(allPriceList != null && allPriceList.get(0) != null){
                PriceListJson.PriceMetaData obj = allPriceList.get(0);
                obj.setSlectedPosition(-1);
                allPriceList.set(0,obj);
                mAdapter = new PrimumAdapter(PremiumActivity.this, allPriceList);
                gridView.setAdapter(mAdapter);
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };

    /**
     * Handles the premium-status reply triggered by the refresh icon; only a result with
     * getIsPremium() equal to 1 changes anything.
     */
    retrofit2.Callback<UserPremium> mFetchArticlesDataCallback=new retrofit2.Callback<UserPremium>(){

        @Override
        public void onResponse(Call<UserPremium> call, Response<UserPremium> response) {
            UserPremium data=response.body();
            mProgressBar.setVisibility(View.GONE);
            // Only the first result entry is read; a non-premium reply leaves the stored flag and
            // the visible layout as they were.
            if(data != null && data.getPremiumDetails() != null && data.getPremiumDetails().getResult().get(0)!=null){//if you got the premium details then just show the endDate and startDate
                if(data.getPremiumDetails().getResult().get(0).getIsPremium() == 1){
                    //if the user isPremium then show the info regarding it
                    String premiumStartDate=data.getPremiumDetails().getResult().get(0).getStartDate();
                    String endDate=data.getPremiumDetails().getResult().get(0).getEndDate();
                    //store premium start date and end date in sharedpref also store boolean value to say that this user is isPremium user
                    mSharedpref.addString("premium_start_date",premiumStartDate);
                    mSharedpref.addString("premium_end_date",endDate);
                    // These three values persist the premium state, so the next onResume shows the
                    // info layout without asking the server.
                    mSharedpref.addString("is_user_premium","true");
                    mPremiumInfoLayout.setVisibility(View.VISIBLE);
                    mMainLayout.setVisibility(View.GONE);
                    mTvWhyBuyPremium.setVisibility(View.GONE);
                    try {
                        Date date_start=mDateFormat.parse(premiumStartDate);
                        Date date_end=mDateFormat.parse(endDate);
                        // Display uses the fixed dd-MMM-yyyy pattern here, while onResume formats
                        // the same dates with the date_format2 resource.
                        mTvStartDate.setText(Html.fromHtml(getResources().getString(R.string.start_date)+"<b>"+new SimpleDateFormat("dd-MMM-yyyy").format(date_start)+"</b>"));
                        mTvEndDate.setText(Html.fromHtml(getResources().getString(R.string.end_date)+"<b>"+new SimpleDateFormat("dd-MMM-yyyy").format(date_end)+"</b>"));

                    }catch (ParseException e){
                        e.printStackTrace();
                    }

                }
            }

        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    };

}
