/*
 * A fragment with the same dashboard pattern as the article tab, but for editorials and without a
 * pinned item. It reuses the tab_articles layout and its list id. onCreateView wires up the
 * header, the footer and the navigation to SeeAllEditorialsActivity. onResume reloads the
 * editorials and the total, read and unread counts from the database, rebuilds the adapter through
 * setList, and restores the scroll position that onPause saved. Taps on premium editorials go to
 * PremiumActivity when the stored premium flag is "false"; other taps open the editorial detail
 * screen.
 */
package com.minomex.toppers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.EditorialsAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.EditorialsModel;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import java.util.List;

public class TabEditorial extends Fragment {

    private ListView lvEditorialsList;
    private DatabaseOperations mdatabase;
    private List<EditorialsModel> editorialsList;
    private EditorialsAdapter mGenericDashboardAdapter;
    private TextView tvTotalEditorials;
    private TextView tvTotalReadEditorials;
    private TextView tvTotalUnReadEditorials;
    private String mCategoryId;
    private EasyPadhaiSharedPreferance mEasyPadhaiSharedPreferance;
    private LinearLayout mLoadingCard;
    private View mRootView;
    private Button mBtViewMore;
    private View mAdFragment;
    private int mScrollTop;
    private int mScrollIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions during setup are only printed. mRootView is returned either way, and stays
        // null if inflation failed.
        try {
            mRootView =  inflater.inflate(R.layout.tab_articles, container, false);
            mdatabase = new DatabaseOperations(getActivity());
            mEasyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(getActivity());
            lvEditorialsList = (ListView) mRootView.findViewById(R.id.lvarticles);
            mAdFragment = mRootView.findViewById(R.id.adFragment);
            // This uses the generic header rather than the article header, so there are no pin
            // views to look up.
            View tempDashboardHeader = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.generic_dashboard_component_header, null, false);
            View tempDashboardFooter = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.generic_dashboard_component_fotter, null, false);
            lvEditorialsList.addHeaderView(tempDashboardHeader);
            lvEditorialsList.addFooterView(tempDashboardFooter);
            mLoadingCard = (LinearLayout)mRootView.findViewById(R.id.card_loading);
            mBtViewMore = (Button) tempDashboardFooter.findViewById(R.id.bt_view_more);
            // The footer layout is shared with the article tab, so its button is relabelled here
            // for editorials.
            mBtViewMore.setText(getString(R.string.see_all_editorials_txt));
            mBtViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),SeeAllEditorialsActivity.class);
                    startActivity(intent);
                }
            });
            tvTotalEditorials = (TextView) tempDashboardHeader.findViewById(R.id.tv_total_txt);
            TextView tvTextTitle = (TextView) tempDashboardHeader.findViewById(R.id.tv_question_article_title);
            tvTotalReadEditorials = (TextView) tempDashboardHeader.findViewById(R.id.tv_total_read_txt);
            tvTotalUnReadEditorials = (TextView) tempDashboardHeader.findViewById(R.id.tv_total_unread_txt);

            tvTextTitle.setText("\u0932\u0947\u0916");
            EasyPadhaiUtils.adDisplayPropertyWhenPremium(getActivity(),mAdFragment);
            mdatabase.open();
            mCategoryId = "1";
            // onResume replaces this list before it is shown, just as in the article tab.
            editorialsList = mdatabase.fetchAllEditorials(-1,-1,10);
            mdatabase.close();
            // The event reuses the article page label and category 1, so in analytics it looks the
            // same as the article tab's event.
            EasyPadhaiUtils.SendEventGoogleAnalytics("article-list-page","","category name : "+Constants.getCategoryName(Integer.parseInt(mCategoryId)),getActivity());

            // Here the whole header view is clickable, whereas the article tab attaches its
            // listener only to the articleHeader sub-view.
            tempDashboardHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),SeeAllEditorialsActivity.class);
                    startActivity(intent);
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
        // Saves the first visible row and its top offset minus the list padding. For example, a
        // top row 25 px above the padding edge gives -25, which onResume passes back.
        mScrollIndex = lvEditorialsList.getFirstVisiblePosition();
        View view = lvEditorialsList.getChildAt(0);
        mScrollTop = (view == null) ? 0 : view.getTop() - lvEditorialsList.getPaddingTop();
    }


    @Override
    public void onResume() {
        super.onResume();
        mdatabase.open();
        mCategoryId = "1";
        editorialsList = mdatabase.fetchAllEditorials(-1,-1,10);
        int editorialsCount = mdatabase.getEditorialCount(Integer.parseInt(mCategoryId));
        int readEditorialCount = mdatabase.getReadEditorialCount();
        // Unread is derived by subtraction; for example, 50 editorials with 12 read shows 38.
        int unReadEditorialCount = editorialsCount - readEditorialCount;
        mdatabase.close();
        tvTotalEditorials.setText(String.valueOf(editorialsCount));
        tvTotalReadEditorials.setText(String.valueOf(readEditorialCount));
        tvTotalUnReadEditorials.setText(String.valueOf(unReadEditorialCount));
        setList();
        // Restored after the adapter is replaced, because a new adapter resets the list to the
        // top. Both values are 0 before the first pause.
        lvEditorialsList.setSelectionFromTop(mScrollIndex, mScrollTop);

    }
    private void setList() {
        // An empty result installs no adapter and no click listener.
        if (editorialsList.size() > 0) {
            mGenericDashboardAdapter = new EditorialsAdapter(getActivity(), editorialsList);
            lvEditorialsList.setAdapter(mGenericDashboardAdapter);

            lvEditorialsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Removes the header rows from the position; with one header, a tap on
                    // position 3 opens editorial index 2.
                    position = position - lvEditorialsList.getHeaderViewsCount();
                    // The header and footer rows hold no editorial.
                    if (position < 0 || position >= editorialsList.size()) {
                        return;
                    }
                    // The paywall applies only when the stored flag equals "false"; a missing flag
                    // lets premium editorials open.
                    if(editorialsList.get(position).getmIsPremium() ==1 && TextUtils.equals(mEasyPadhaiSharedPreferance.getString("is_user_premium"),"false")){
                        Intent intent = new Intent(getActivity(),PremiumActivity.class);
                        startActivity(intent);
                    }else{
                        EasyPadhaiUtils.navigateToEditorialDetailActivity(getActivity(), String.valueOf(editorialsList.get(position).getArticleId()), null);
                    }
                }
            });

        }
    }

    public void setLoadingStatus(boolean isLoading) {

        // Has no effect until onCreateView has found the loading card.
        if (mLoadingCard != null) {
            mLoadingCard.setVisibility(isLoading ? LinearLayout.VISIBLE : LinearLayout.GONE);
        }

    }

}
