/*
 * Lists articles as cards, reusing the tests row layout, with a title, a thumbnail, read styling
 * and a premium tint. Rows are recycled through a ViewHolder kept in the view tag, so every
 * binding must set each styled property again.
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
import com.minomex.toppers.model.ArticlesModel;
import com.minomex.toppers.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticlesAdapter extends BaseAdapter {
    private static final String TAG = "ArticlesAdapter";

    private LayoutInflater mLayoutInflater;
    private List<ArticlesModel> mArticlesList;
    private Context mContext;

    public ArticlesAdapter(Context mContext, List<ArticlesModel> mArticlesList) {
        this.mContext = mContext;
        this.mArticlesList = mArticlesList;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mArticlesList.size();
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

        View rowView = convertView;
        ViewHolder viewHolder;

        // A row is inflated only when there is none to recycle. Its views are looked up once and
        // cached in the holder.
        if (rowView == null) {

            rowView = mLayoutInflater.inflate(R.layout.component_tests_listview, null);

            viewHolder = new ViewHolder();
            viewHolder.tvArticleTitle = rowView.findViewById(R.id.tv_tests_title);
            viewHolder.ivThumbnail = rowView.findViewById(R.id.ivThumbnail);
            viewHolder.card_view = rowView.findViewById(R.id.card_view);

            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }



        viewHolder.tvArticleTitle.setText(mArticlesList.get(position).getArticleTitle());


        Picasso.get()
                .load(mArticlesList.get(position).getImage())
                .fit()
                .into(viewHolder.ivThumbnail);


        // Only a status equal to the UNREAD constant's name counts as unread; any other value,
        // null included, is styled as read.
        if (TextUtils.equals(mArticlesList.get(position).getReadStatus(), Constants.ReadStatus.UNREAD.name())) {
            viewHolder.tvArticleTitle.setTextColor(mContext.getResources().getColor(R.color.article_unread_text));
            viewHolder.tvArticleTitle.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.tvArticleTitle.setTextColor(mContext.getResources().getColor(R.color.article_read_text));
            viewHolder.tvArticleTitle.setTypeface(null, Typeface.NORMAL);
        }

        // Set Customized fonts
        Typeface mEczarTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Eczar-Medium.ttf");
        // Repeats the unread test so the custom typeface keeps the weight chosen above. The font
        // asset is loaded again for every row bound.
        viewHolder.tvArticleTitle.setTypeface(mEczarTypeface, TextUtils.equals(mArticlesList.get(position).getReadStatus(), Constants.ReadStatus.UNREAD.name()) ? Typeface.BOLD : Typeface.NORMAL);


        // Both branches set a colour because a recycled card may still carry the previous row's
        // premium tint.
        if (mArticlesList.get(position).getmIsPremium() > 0) {
            viewHolder.card_view.setCardBackgroundColor(
                    ContextCompat.getColor
                            (mContext, R.color.premiumArticleCardBg));
        } else {
            viewHolder.card_view.setCardBackgroundColor(
                    ContextCompat.getColor
                            (mContext, android.R.color.white));
        }


        return rowView;
    }


    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        CardView card_view;
        TextView tvArticleTitle;
        ImageView ivThumbnail;
    }
}
