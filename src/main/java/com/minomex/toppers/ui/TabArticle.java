/*
 * A fragment that shows an article dashboard read from the local database: a header with total,
 * read and unread counts and an optional pinned article, the latest articles, and a footer button
 * leading to the full list. onCreateView builds the list with its header and footer and loads the
 * pinned article whose id is stored under "pinedArticle". onResume reloads the articles and counts
 * each time the fragment returns, so read states stay current; it rebuilds the adapter and
 * restores the scroll position captured in onPause. Every database use sits between an open and a
 * close call. When the stored premium flag is "false", taps on premium articles lead to
 * PremiumActivity; other taps open the article detail screen.
 */
package com.minomex.toppers.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.ArticlesAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TabArticle extends Fragment {

    private ListView lvArticlesList;
    private DatabaseOperations mdatabase;
    private List<ArticlesModel> articlesList;
    private ArticlesAdapter mGenericDashboardAdapter;
    private TextView tvTotalArticles;
    private TextView tvTotalReadArticles;
    private TextView tvTotalUnReadArticles;
    private TextView tvPinedArticle;
    private RelativeLayout pinLayout;
    ArticlesModel pinArticle;
    private String mCategoryId;
    private EasyPadhaiSharedPreferance mEasyPadhaiSharedPreferance;
    private LinearLayout mLoadingCard;
    private View mRootView;
    private ImageView ivThumbnail;
    private Button mBtViewMore;
    private View mAdFragment;
    private int mScrollTop;
    private int mScrollIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed. The method still returns mRootView, which
        // stays null if inflation itself failed.
        try {
            mRootView =  inflater.inflate(R.layout.tab_articles, container, false);
            mdatabase = new DatabaseOperations(getActivity());
            mEasyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(getActivity());
            lvArticlesList = (ListView) mRootView.findViewById(R.id.lvarticles);
            mAdFragment = mRootView.findViewById(R.id.adFragment);
            View tempDashboardHeader = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.article_dashboard_component_header, null, false);
            View tempDashboardFooter = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.generic_dashboard_component_fotter, null, false);
            // Header and footer are added here, before setList installs an adapter in onResume;
            // ListView on older platforms requires that order.
            lvArticlesList.addHeaderView(tempDashboardHeader);
            lvArticlesList.addFooterView(tempDashboardFooter);
            mLoadingCard = (LinearLayout)mRootView.findViewById(R.id.card_loading);
            mBtViewMore = (Button) tempDashboardFooter.findViewById(R.id.bt_view_more);

            mBtViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),SeeAllArticleActivity.class);
                    startActivity(intent);

                }
            });
            tvTotalArticles = (TextView) tempDashboardHeader.findViewById(R.id.tv_total_txt);
            pinLayout = (RelativeLayout) tempDashboardHeader.findViewById(R.id.pinLayout);
            TextView tvTextTitle = (TextView) tempDashboardHeader.findViewById(R.id.tv_question_article_title);
            tvTotalReadArticles = (TextView) tempDashboardHeader.findViewById(R.id.tv_total_read_txt);
            tvTotalUnReadArticles = (TextView) tempDashboardHeader.findViewById(R.id.tv_total_unread_txt);
            tvPinedArticle = (TextView) tempDashboardHeader.findViewById(R.id.tv_tests_title);
            ivThumbnail = (ImageView) tempDashboardHeader.findViewById(R.id.ivThumbnail);

            tvTextTitle.setText("\u0932\u0947\u0916");
            EasyPadhaiUtils.adDisplayPropertyWhenPremium(getActivity(),mAdFragment);
            mdatabase.open();
            mCategoryId = "1";
            // onResume runs after onCreateView and replaces this first load, so this list is never
            // shown by itself.
            articlesList = mdatabase.fetchAllArticles(-1,-1,10);
            int pinId = mEasyPadhaiSharedPreferance.getInt("pinedArticle");
            // Only a positive stored id counts as a pin; 0 or a negative value hides the pin area.
            // If no article matches the id, the area is hidden as well.
            if(pinId>0){
                ivThumbnail.setVisibility(View.VISIBLE);
                tvPinedArticle.setVisibility(View.VISIBLE);
                pinLayout.setVisibility(View.VISIBLE);
                pinArticle = mdatabase.fetchArticleInfo(String.valueOf(pinId));
                if(pinArticle!=null){
                    pinLayout.setVisibility(View.VISIBLE);
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Eczar-Medium.ttf");
                    tvPinedArticle.setTypeface(typeface);
                    tvPinedArticle.setText(pinArticle.getArticleTitle());
                    // fit() makes Picasso wait until ivThumbnail has been measured and then scale
                    // the image to its bounds.
                    Picasso.get().load(pinArticle.getImage()).fit().into(ivThumbnail);
                }else{
                    pinLayout.setVisibility(View.GONE);
                }

            }else{
                pinLayout.setVisibility(View.GONE);
            }
            mdatabase.close();
            // Because the category id is fixed at "1", this event always reports the name that
            // Constants gives category 1.
            EasyPadhaiUtils.SendEventGoogleAnalytics("article-list-page","","category name : "+Constants.getCategoryName(Integer.parseInt(mCategoryId)),getActivity());

            tempDashboardHeader.findViewById(R.id.articleHeader).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),SeeAllArticleActivity.class);
                    startActivity(intent);
                }
            });
            // This listener is attached even when no pin exists. The layout is GONE whenever
            // pinArticle is null, and a GONE view takes no taps, so the click only reaches
            // pinArticle after it has loaded.
            tempDashboardHeader.findViewById(R.id.pinLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(getActivity(), String.valueOf(pinArticle.getArticleId()), null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row and the pixel offset of the top child from the list's top
        // padding. For example, a row scrolled 40 px above the padding edge gives mScrollTop -40,
        // which onResume passes back to setSelectionFromTop.
        mScrollIndex = lvArticlesList.getFirstVisiblePosition();
        View view = lvArticlesList.getChildAt(0);
        mScrollTop = (view == null) ? 0 : view.getTop() - lvArticlesList.getPaddingTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mdatabase.open();
        mCategoryId = "1";
        articlesList = mdatabase.fetchAllArticles(-1,-1,10);
        int articleCount = mdatabase.getArticleCount(Integer.parseInt(mCategoryId));
        int readArticleCount = mdatabase.getReadArticleCount();
        // The unread count is derived by subtraction; for example, 120 articles with 45 read shows
        // 75 unread.
        int unReadArticleCount = articleCount - readArticleCount;
        mdatabase.close();
        tvTotalArticles.setText(String.valueOf(articleCount));
        tvTotalReadArticles.setText(String.valueOf(readArticleCount));
        tvTotalUnReadArticles.setText(String.valueOf(unReadArticleCount));
        setList();
        // Restored after setList, because installing a new adapter resets the scroll position. On
        // the first resume both fields are still 0, so the list starts at the top.
        lvArticlesList.setSelectionFromTop(mScrollIndex, mScrollTop);

    }
    private void setList() {
        // With an empty list, no adapter or click listener is installed here.
        if (articlesList.size() > 0) {
            mGenericDashboardAdapter = new ArticlesAdapter(getActivity(), articlesList);
            lvArticlesList.setAdapter(mGenericDashboardAdapter);

            lvArticlesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // ListView positions count the header rows, so the header count is
                        // subtracted. With one header, tapping position 1 opens article index 0. A
                        // tap on the footer maps past the end of the list; get then throws, and
                        // the catch below only prints it.
                        position = position - lvArticlesList.getHeaderViewsCount();
                        // The paywall applies only when the flag is exactly "false". A missing
                        // flag (null) lets premium articles open like free ones.
                        if(articlesList.get(position).getmIsPremium() ==1 && TextUtils.equals(mEasyPadhaiSharedPreferance.getString("is_user_premium"),"false")){
                            Intent intent = new Intent(getActivity(),PremiumActivity.class);
                            startActivity(intent);
                        }else {
                            EasyPadhaiUtils.navigateToArticleDetailActivityNextPrevious(getActivity(), String.valueOf(articlesList.get(position).getArticleId()), null);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            });

        }
    }

    public void setLoadingStatus(boolean isLoading) {

        // mLoadingCard is null until onCreateView has run, so an earlier call changes nothing.
        if (mLoadingCard != null) {
            mLoadingCard.setVisibility(isLoading ? LinearLayout.VISIBLE : LinearLayout.GONE);
        }

    }
}
