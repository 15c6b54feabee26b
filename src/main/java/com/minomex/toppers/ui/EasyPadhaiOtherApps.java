/*
 * Shows a fixed list of two other apps. Each app is an AppDataModel holding a title and a launcher
 * icon resource, and the list goes to OtherAppsAdapter for display in the ListView. Nothing is
 * loaded from storage or the network, because the entries are built in onCreate. The toolbar back
 * arrow closes the screen.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.OtherAppsAdapter;
import com.minomex.toppers.model.AppDataModel;

import java.util.ArrayList;

public class EasyPadhaiOtherApps extends AppCompatActivity implements View.OnClickListener{

    private ListView mLvAppsList;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easypadhai_apps_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        // Tapping the navigation icon finishes this activity, which returns to the previous screen
        // in the back stack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLvAppsList=(ListView)findViewById(R.id.lv_all_apps);
        // Items appear in the order they are added to this list, so mAppData is shown first.
        ArrayList<AppDataModel> mAppListData=new ArrayList<>();
        AppDataModel mAppData=new AppDataModel();
         mAppData.setAppTitle("Police Bharti पोलीस भरती 2015");
        mAppData.setAppIcon(R.mipmap.police_bharati_launcher);
        AppDataModel mAppData1=new AppDataModel();
        mAppData1.setAppTitle("MPSC MPSC Toppers™ मराठी");
        mAppData1.setAppIcon(R.mipmap.kc_launcher);
        mAppListData.add(mAppData);
        mAppListData.add(mAppData1);
        OtherAppsAdapter adapter=new OtherAppsAdapter(this,mAppListData);
        mLvAppsList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }
}
