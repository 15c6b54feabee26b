/*
 * Feeds a list view with one row per category model, showing its title. Tapping a row opens
 * CategoryListActivity and passes that category's title and id as intent extras.
 */
package com.minomex.toppers.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.model.CategoryModel;
import com.minomex.toppers.ui.CategoryListActivity;

import java.util.ArrayList;

public class CategoryActivityAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CategoryModel> mCategories;

    public CategoryActivityAdapter(Context context,
    ArrayList<CategoryModel> categories){
        this.mContext = context;
        this.mCategories = categories;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's own id rather than the position, so an id stays tied to its category if
        // the list is reordered.
        return mCategories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below captures this row's category.
        final CategoryModel category = mCategories.get(position);
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.category_listview_component, null);
        TextView tvCategoryTitle = (TextView)v.findViewById(R.id.tvCategoryTitle);
        tvCategoryTitle.setText(category.getTitle());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext, CategoryListActivity.class);
                    intent.putExtra("extra_data", category.getTitle());
                    // The id is sent as a String, so the receiving screen must read it as a string
                    // extra; a category with id 7 arrives as "7".
                    intent.putExtra("extra_id", String.valueOf(category.getId()));
                    mContext.startActivity(intent);
            }
        });
        return v;
    }
}
