/*
 * Binds each AppDataModel in the list to one row inflated from other_apps_row, reusing a recycled
 * row when the list view offers one. getCount and getItem read the same list that getView reads,
 * so the row count and the row contents always agree.
 */
package com.minomex.toppers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.model.AppDataModel;

import java.util.ArrayList;

/**
 * Shows one row per app: its launcher icon and its title.
 */
public class OtherAppsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AppDataModel> mAppList;

    public OtherAppsAdapter(Context context, ArrayList<AppDataModel> appList) {
        this.mContext = context;
        // The list is held by reference, not copied, so changes the caller makes to it show once
        // notifyDataSetChanged is called.
        this.mAppList = appList;
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id follows the slot rather than the app if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row keeps its old icon and title until both are set again below; each call
        // overwrites them, so no stale values remain.
        if (v == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row, which the list view adds itself.
            v = LayoutInflater.from(mContext).inflate(R.layout.other_apps_row, parent, false);
        }
        AppDataModel appData = mAppList.get(position);
        ((ImageView) v.findViewById(R.id.ivAppIcon)).setImageResource(appData.getAppIcon());
        ((TextView) v.findViewById(R.id.tvAppTitle)).setText(appData.getAppTitle());
        return v;
    }
}
