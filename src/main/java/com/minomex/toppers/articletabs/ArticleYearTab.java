/*
 * onCreateView inflates the month list and attaches its click handler once, and onResume fills
 * that list with a fresh adapter each time the tab returns. onResume relies on lvMonths, which
 * onCreateView sets and which runs first in the fragment lifecycle. The year and the article or
 * editorial choice are fixed in the constructor and drive both the database query and the screen a
 * tap opens.
 */
package com.minomex.toppers.articletabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.ui.AllArticleList;
import com.minomex.toppers.ui.AllEditorialsList;
import com.minomex.toppers.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One year tab of SeeAllArticleActivity or SeeAllEditorialsActivity: the twelve months of the year
 * with their unread article or editorial counts; a month opens AllArticleList or AllEditorialsList
 * for that month. Each TabArticle20xx and TabEditorial20xx only names its year and its kind.
 */
public abstract class ArticleYearTab extends Fragment {

    private final int mYear;
    /**
     * True selects editorial counts and AllEditorialsList; false selects article counts and
     * AllArticleList.
     */
    private final boolean mEditorials;
    private ListView lvMonths;

    protected ArticleYearTab(int year, boolean editorials) {
        mYear = year;
        mEditorials = editorials;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.year_months_tab, container, false);
        lvMonths = (ListView) rootView.findViewById(R.id.lvMonths);
        lvMonths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions start at 0 while months run from 1 to 12, so position 0 is month
                // 1 and position 11 is month 12.
                int month = position + 1;
                Intent intent = new Intent(getActivity(), mEditorials ? AllEditorialsList.class : AllArticleList.class);
                intent.putExtra(Constants.EXTRA_CATEGORY_MONTH, month);
                intent.putExtra(Constants.EXTRA_CATEGORY_YEAR, mYear);
                // The title is the month enum constant's name, then a space, then the year; for
                // example, month 3 in the 2020 tab gives getMonth(3).name() + " 2020".
                intent.putExtra(Constants.EXTRA_CATEGORY_NAME, Constants.MONTHS.getMonth(month).name() + " " + mYear);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Counts are read again on every resume, so items read from the month list show here.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<Map<String, String>> months = new ArrayList<>();
        // A new DatabaseOperations is created on each resume, opened before the twelve queries and
        // closed after them, so no handle outlives this call.
        DatabaseOperations mdatabase = new DatabaseOperations(getActivity());
        mdatabase.open();
        for (int month = 1; month <= 12; month++) {
            Map<String, String> row = new HashMap<>();
            row.put("month", Constants.MONTHS.getMonth(month).name());
            // The count is turned into text because SimpleAdapter binds map values to TextViews.
            row.put("unread", String.valueOf(mEditorials ? mdatabase.getUnreadEditorials(month, mYear)
                    : mdatabase.getUnreadArticles(month, mYear)));
            months.add(row);
        }
        mdatabase.close();
        // The keys month and unread map, in that order, to tvMonth and tvUnreadCount; both arrays
        // must keep the same length and order.
        lvMonths.setAdapter(new SimpleAdapter(getActivity(), months, R.layout.year_month_row,
                new String[]{"month", "unread"}, new int[]{R.id.tvMonth, R.id.tvUnreadCount}));
    }
}
