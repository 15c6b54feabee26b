/*
 * Shows a grid of the current test's questions, built from the question model held in the static
 * Constants.mLoadQuestions, so that field must be filled before this screen starts. The toolbar
 * back icon and the footer both just finish. The Submit menu action instead sets the static
 * Constants.isQmapSubmitClicked to 1 before finishing, so the request to submit travels through
 * shared static state rather than an activity result.
 */
package com.minomex.toppers.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.minomex.toppers.R;
import com.minomex.toppers.adapters.AdapterTestTabQMap;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshQuestionTestModel;
import com.minomex.toppers.utils.Constants;

/* ------
 * Description: Question map of the test being taken.
 *
 */
public class TestTabQMapActivity extends AppCompatActivity {
    // UI Components
    private Toolbar mToolbar;
    private Menu optionsMenu;    // options menu
    private RefreshQuestionTestModel mLoadQuestions;
    private DatabaseOperations mDatabase;
    RelativeLayout fotter;

    /**
     * Sets up the question map screen.
     *
     * @param savedInstanceState Save instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set activity properties
        setContentView(R.layout.testtab_qmap);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_questions_map);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title comes from the testName extra passed in by the caller.
        getSupportActionBar().setTitle(getIntent().getStringExtra("testName"));

        // Get question map related data
        GridView gridview = (GridView) findViewById(R.id.question_map_gridview);
        // Shared static model, read once at creation and passed to the grid adapter.
        mLoadQuestions = Constants.mLoadQuestions;

        fotter = (RelativeLayout) findViewById(R.id.fotter);
        // Tapping the footer closes the map without setting the submit flag.
        fotter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Setting grdview adapter to show questions status
        gridview.setAdapter(new AdapterTestTabQMap(TestTabQMapActivity.this, mLoadQuestions));
    }


    /* --------------------------- ACTIONS  ------------------------ */

    /**
     * Called to create menu screen first time only
     *
     * @param menu Menu item
     * @return Boolean true/false
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saves a reference to the menu
        this.optionsMenu = menu;

        // Inflate the options menu from XML
        getMenuInflater().inflate(R.menu.menu_testtab_question_map, menu);

        // The menu resource supplies the action_submit item handled below.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called if an action item is pressed.
     *
     * @param menuItem Menu item clicked
     * @return TRUE if the event is managed here, FALSE for standard behaviour
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_submit:
                // Set before finish so the flag is already 1 when the previous screen resumes; the
                // back icon and footer leave it untouched.
                Constants.isQmapSubmitClicked = 1;
                finish();
                return true;
            default:
                // Other items fall through to the default handling.
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
