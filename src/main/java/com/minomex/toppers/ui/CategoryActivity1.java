/*
 * The category picker: every category of the categories table, each opening CategoryListActivity
 * with that category's tests (CategoryActivityAdapter starts it). Opened from the tests tab's
 * header and its "SEE ALL TESTS" footer.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.CategoryActivityAdapter;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.utils.EasyPadhaiUtils;

/**
 * The list is built only once in onCreate, so categories added later appear only after the
 * activity is created again.
 */
public class CategoryActivity1 extends AppCompatActivity {

    private ListView mCategoryListView;
    private View mAdFragment;
    private Toolbar toolbar;
    /**
     * Used only inside onCreate, where it is opened and closed.
     */
    private DatabaseOperations mDatabase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_listview_activity);

        mCategoryListView = (ListView) findViewById(R.id.lv_tests);
        mAdFragment = findViewById(R.id.adFragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationIcon(R.mipmap.back);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before it.
        getSupportActionBar().setTitle(R.string.category_title_txt);
        EasyPadhaiUtils.adDisplayPropertyWhenPremium(this, mAdFragment);

        mDatabase = new DatabaseOperations(this);
        mDatabase.open();
        // The categories are fetched between open and close, and the adapter gets whatever
        // fetchCategories returned; the database is already closed when the list later draws its
        // rows.
        mCategoryListView.setAdapter(new CategoryActivityAdapter(this, mDatabase.fetchCategories()));
        mDatabase.close();
    }
}
