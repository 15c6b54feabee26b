/*
 * Shows subscription price options as rows with a current price, a struck-through base price, a
 * discount and a duration label. The row whose position equals the selected position read from the
 * first list entry is drawn as selected, with a highlighted border, white text and a hidden base
 * price. Rows are recycled through a view holder kept in the row's tag, so each styling branch
 * sets the properties the other one changes.
 */
package com.minomex.toppers.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.model.PriceListJson;

import java.util.ArrayList;

public class PrimumAdapter extends BaseAdapter {

    private final int VIEW_TAG = R.string.app_name;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Must hold at least one entry whenever a row is drawn, since getView reads the selection from
     * index 0.
     */
    private ArrayList<PriceListJson.PriceMetaData> allPrices;

    public PrimumAdapter(Context mContext, ArrayList<PriceListJson.PriceMetaData> allPrices) {
        this.mContext = mContext;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allPrices = allPrices;
    }

    @Override
    public int getCount() {
        return allPrices.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the price entries' own ids, not from their positions.
        return allPrices.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.premium_book_row, null);
            viewHolder = new ViewHolder();

            viewHolder.BasePrice = (TextView) convertView.findViewById(R.id.tv_actual_price);
            viewHolder.offPrice = (TextView) convertView.findViewById(R.id.tv_off_price);
            viewHolder.Discount = (TextView) convertView.findViewById(R.id.tv_offer);
            viewHolder.Durations = (TextView) convertView.findViewById(R.id.tv_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The selected position is stored on the first price entry
        if (allPrices.get(0).getSlectedPosition() == position) {
            // Selected style: the base price and the second rupee sign are hidden, leaving only
            // the current price in white on the highlighted border.
            convertView.findViewById(R.id.mainlayout).setBackground(mContext.getResources().getDrawable(R.drawable.generic_boarder_type3));

            ((TextView) convertView.findViewById(R.id.tv_validity))
                    .setTextColor(mContext.getResources().getColor(android.R.color.white));

            ((TextView) convertView.findViewById(R.id.price_layout).findViewById(R.id.tv_ruppe_icon1))
                    .setTextColor(mContext.getResources().getColor(android.R.color.white));
            ((TextView) convertView.findViewById(R.id.price_layout).findViewById(R.id.tv_ruppe_icon2))
                    .setVisibility(View.GONE);
            viewHolder.BasePrice.setVisibility(View.GONE);

            viewHolder.offPrice.setTextColor(mContext.getResources()
                    .getColor(android.R.color.white));
            viewHolder.Durations.setTextColor(mContext.getResources().getColor(android.R.color.white));
        } else {

            // Unselected style restores each colour and makes the base price and second rupee sign
            // visible again, which matters when this view was last bound as the selected row.
            convertView.findViewById(R.id.mainlayout).setBackground(mContext.getResources().getDrawable(R.drawable.generic_boarder_type2));

            ((TextView) convertView.findViewById(R.id.tv_validity))
                    .setTextColor(mContext.getResources().getColor(R.color.price_validty_color));

            ((TextView) convertView.findViewById(R.id.price_layout).findViewById(R.id.tv_ruppe_icon1))
                    .setTextColor(mContext.getResources().getColor(R.color.present_price_color));
            // Kept in a local because both its colour and its visibility are set in this branch.
            TextView rupeeIcon2 = (TextView) convertView.findViewById(R.id.price_layout).findViewById(R.id.tv_ruppe_icon2);
            rupeeIcon2.setTextColor(mContext.getResources().getColor(R.color.original_price_color));
            viewHolder.BasePrice.setTextColor(mContext.getResources().getColor(R.color.original_price_color));

            viewHolder.offPrice.setTextColor(mContext.getResources().getColor(R.color.present_price_color));
            viewHolder.Durations.setTextColor(mContext.getResources().getColor(R.color.price_value_validty_color));

            rupeeIcon2.setVisibility(View.VISIBLE);
            viewHolder.BasePrice.setVisibility(View.VISIBLE);
        }

        // Duration labels are tied to position, so the price list is expected in one-month,
        // one-year, three-year order; any other position leaves the Durations text as the layout
        // or an earlier binding set it.
        switch (position) {
            case 0:
                viewHolder.Durations.setText(mContext.getResources().getString(R.string.one_month));
                break;
            case 1:
                viewHolder.Durations.setText(mContext.getResources().getString(R.string.one_year));
                break;
            case 2:
                viewHolder.Durations.setText(mContext.getResources().getString(R.string.three_year));
                break;
        }

        // The discount value is joined with the percent_off string, so a discount of 20 shows as
        // 20 followed by that suffix.
        viewHolder.Discount.setText(allPrices.get(position).getDiscount() + mContext.getResources().getString(R.string.percent_off));
        viewHolder.offPrice.setText(allPrices.get(position).getCurrentPrice());
        viewHolder.BasePrice.setText(allPrices.get(position).getBasePrice());
        // OR-ing the strike-through flag into the existing flags keeps the other paint flags and
        // changes nothing when a recycled view already has it.
        viewHolder.BasePrice.setPaintFlags(viewHolder.BasePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



        return convertView;
    }

    /**
     * Caches the four text views; the other views styled above are still looked up on every bind.
     */
    public class ViewHolder {
        TextView BasePrice;
        TextView offPrice;
        TextView Discount;
        TextView Durations;
    }
}
