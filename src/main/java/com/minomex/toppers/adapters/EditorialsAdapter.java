/*
 * Binds editorial models into list rows that show a title, a thumbnail loaded by Picasso, and a
 * card whose colours mark read and premium state. getView follows the view-holder pattern: a row
 * is inflated and its child views looked up once, then cached in the row's tag so recycled rows
 * skip the lookups. Because rows are recycled, both branches of each check set the styled
 * property, so a row does not keep the style of the item it showed before.
 */
package com.minomex.toppers.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.model.EditorialsModel;
import com.minomex.toppers.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EditorialsAdapter extends BaseAdapter {

    private static final String TAG = EditorialsAdapter.class.getSimpleName();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<EditorialsModel> mEditorialsList;

    public EditorialsAdapter(Context mContext, List<EditorialsModel> mEditorialsList) {
        this.mContext = mContext;
        this.mEditorialsList = mEditorialsList;

        // The inflater is fetched once here and reused by every getView call.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mEditorialsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.component_tests_listview, null);
            viewHolder = new ViewHolder();

            viewHolder.tvArticleTitle = (TextView) convertView.findViewById(R.id.tv_tests_title);
            viewHolder.ivThumbnail = (ImageView) convertView.findViewById(R.id.ivThumbnail);
            viewHolder.card_view = (CardView) convertView.findViewById(R.id.card_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvArticleTitle.setText(mEditorialsList.get(position).getArticleTitle());
        // fit() waits until the thumbnail has been measured and scales the image to that size;
        // Picasso also cancels an earlier load into the same recycled ImageView.
        Picasso.get()
                .load(mEditorialsList.get(position).getImage())
                .fit()
                .into(viewHolder.ivThumbnail);

        // Only a read status equal to the UNREAD enum name counts as unread; TextUtils.equals
        // treats a null status as different, so a null status gets the read style.
        if (TextUtils.equals(mEditorialsList.get(position).getReadStatus(), Constants.ReadStatus.UNREAD.name())) {
            viewHolder.tvArticleTitle.setTextColor(mContext.getResources().getColor(R.color.article_unread_text));
            viewHolder.tvArticleTitle.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.tvArticleTitle.setTextColor(mContext.getResources().getColor(R.color.article_read_text));
            viewHolder.tvArticleTitle.setTypeface(null, Typeface.NORMAL);
        }
        // The typeface set here keeps the bold or normal style chosen above. The font is loaded
        // from assets on every bind.
        Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Eczar-Medium.ttf");
        viewHolder.tvArticleTitle.setTypeface(myTypeface, TextUtils.equals(mEditorialsList.get(position).getReadStatus(), Constants.ReadStatus.UNREAD.name()) ? Typeface.BOLD : Typeface.NORMAL);

        // A premium value above zero gives the premium background; zero or a negative value falls
        // back to white, which also clears the premium colour from a recycled card.
        if(mEditorialsList.get(position).getmIsPremium() > 0) {
            viewHolder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.premiumArticleCardBg));
        }else {
            viewHolder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tvArticleTitle;
        ImageView ivThumbnail;
        CardView card_view;
    }
}
