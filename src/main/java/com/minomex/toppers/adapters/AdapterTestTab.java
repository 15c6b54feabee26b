/*
 * Shows tests as cards with a title and a thumbnail, and styles each title from the test's state
 * in the local database. Paused and other unsubmitted titles are bold, submitted ones are plain,
 * and each state has its own colour. Premium tests get a tinted card background, others a white
 * one. Each getView call inflates a new row and opens and closes the database around the state
 * lookup.
 */
package com.minomex.toppers.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.Test;
import com.minomex.toppers.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter class of Tests
 */
public class AdapterTestTab extends BaseAdapter {
    private static String TAG = "Adapter_TestBookActivity";
    private Context mContext;
    private LayoutInflater mInflator;
    private ViewGroup mParent;
    ArrayList<Test.TestInfo> mTestBooks;

    private DatabaseOperations mDatabase;

    public AdapterTestTab(Context context, ArrayList<Test.TestInfo> values) {

        this.mContext = context;
        this.mInflator = LayoutInflater.from(context);
        this.mTestBooks = values;
        mDatabase = new DatabaseOperations(context);

    }

    @Override
    public int getCount() {
        return mTestBooks.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position rather than the TestInfo, just as getItemId returns the id it is
        // given.
        return position;
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Test.TestInfo item = mTestBooks.get(position);
        mParent = parent;

        // A new row is inflated on every call and the recycled view is not reused.
        view = mInflator.inflate(R.layout.component_tests_listview, null);
        TextView bookTitle = (TextView) view.findViewById(R.id.tv_tests_title);
        CardView card_view = (CardView) view.findViewById(R.id.card_view);
        ImageView ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
        Holder holder = new Holder(bookTitle, position, ivThumbnail);
        view.setTag(holder);

        bookTitle.setText(item.getTestName());
        mDatabase.open();

        /* Based on different state of Test, color text differnetly (Paused, All,etc)*/
        String status = mDatabase.checkTestState(item.getTestId());
        // Any state other than paused or submitted, for example a test never started, falls to the
        // last branch.
        if (status.equals(Constants.TestStatusPaused)) {
            bookTitle.setTextColor(mContext.getResources().getColor(R.color.dasnboard_header_unread_txt));
            bookTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (status.equals(Constants.TestStatusSubmited)) {
            bookTitle.setTextColor(mContext.getResources().getColor(R.color.article_read_text));
            bookTitle.setTypeface(Typeface.DEFAULT);
        } else {
            bookTitle.setTextColor(mContext.getResources().getColor(R.color.article_unread_text));
            bookTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }

        Picasso.get().
                load(item.getImage()).
                fit().
                into(ivThumbnail);

        // The state lookup above is the only database use in a row, so the connection closes here.
        mDatabase.close();

        // Keeps the bold or plain weight chosen above.
        bookTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Eczar-Medium.ttf"), status.equals(Constants.TestStatusSubmited) ? Typeface.NORMAL : Typeface.BOLD);
        // Any positive premium value counts as premium; zero or a negative value gives a white
        // card.
        if (item.getIsPremium() > 0) {
            card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.premiumArticleCardBg));
        } else {
            card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        }
        return view;
    }


    /**
     * Holds the title and the position. The constructor sets neither card_view nor anything from
     * the thumbnail argument.
     */
    public class Holder {
        CardView card_view;
        private TextView bookTitle;
        private int position;

        public Holder() {
        }

        public Holder(TextView bookTitle, int position, ImageView iv) {
            this.bookTitle = bookTitle;
            this.position = position;
        }

        public TextView getBookTitle() {
            return bookTitle;
        }

        public void setBookTitle(TextView bookTitle) {
            this.bookTitle = bookTitle;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

}
