/*
 * Shows a full-screen menu with a transparent background where the user picks one of five font
 * sizes, day or night mode, and normal or custom font. Each tap returns its choice to the calling
 * activity, stores it in shared preferences, then closes the menu. The choices share one integer
 * space: 1–5 for size, 6 day, 7 night, 8 normal font, 9 custom font. Each is sent with RESULT_OK
 * under the extra "resultCode". Each group has its own preference key, so showSelectedSettings,
 * run at the end of onCreate, can re-highlight all three saved choices when the menu opens again.
 */
package com.minomex.toppers.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

/**
 * The result Intent carries only the single code of the option tapped, so a caller that wants all
 * three settings at once has to read the three preference keys.
 */
public class QuestionairCustomMenuActivity extends AppCompatActivity {

    private RelativeLayout rlContainer;
    /**
     * The five size views act as one radio group, repainted through clearFontSelection. The
     * day/night pair and the two font views are each repainted by hand in their handlers.
     */
    private TextView tvFontSize1, tvFontSize2, tvFontSize3, tvFontSize4, tvFontSize5, tvDay, tvNight;
    private TextView tvCustomFont, tvNormalFont;
    /**
     * Holds the last choice of each group under its own key. It is created in onCreate before any
     * handler or showSelectedSettings can read it.
     */
    private EasyPadhaiSharedPreferance mSharedPref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.questionair_custom_menu_view);
        // Stretches the window to the whole screen and makes its background transparent, so only
        // the layout's own views are drawn over the calling screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvFontSize1 = (TextView) findViewById(R.id.tvFontSize1);
        tvFontSize2 = (TextView) findViewById(R.id.tvFontSize2);
        tvFontSize3 = (TextView) findViewById(R.id.tvFontSize3);
        tvFontSize4 = (TextView) findViewById(R.id.tvFontSize4);
        tvFontSize5 = (TextView) findViewById(R.id.tvFontSize5);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvNight = (TextView) findViewById(R.id.tvNight);
        tvCustomFont = (TextView) findViewById(R.id.tvCustomFont);
        tvNormalFont = (TextView) findViewById(R.id.tvNormalFont);

        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);

        mSharedPref = new EasyPadhaiSharedPreferance(this);
        // Taps that reach the container close the menu without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvFontSize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all five size highlights before painting the tapped one, so at most one
                // size view is marked.
                clearFontSelection();
                tvFontSize1.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                Intent mIntent = new Intent();
                // Codes 1 to 5 match tvFontSize1 to tvFontSize5. The same number goes into the
                // Intent and into the preference, so the returned value and the stored value
                // agree.
                mIntent.putExtra("resultCode", 1);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_font_questionair", 1);
                finish();
            }
        });

        tvFontSize2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFontSelection();
                tvFontSize2.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 2);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_font_questionair", 2);
                finish();
            }
        });

        tvFontSize3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFontSelection();
                tvFontSize3.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 3);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_font_questionair", 3);
                finish();
            }
        });

        tvFontSize4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFontSelection();
                tvFontSize4.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 4);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_font_questionair", 4);
                finish();
            }
        });

        // Same steps as the other size handlers, with code 5.
        tvFontSize5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFontSelection();
                tvFontSize5.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 5);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_font_questionair", 5);
                finish();
            }
        });

        // Stores code 6 under the day/night key and repaints no views before finishing. The day
        // highlight appears the next time the menu opens, when showSelectedSettings reads 6.
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 6);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_daynight_questionair", 6);
                finish();
            }
        });

        tvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The night and day views have no shared clear helper, so night is marked and day
                // unmarked here directly. Code 7 goes under the same key as day, so the later of
                // the two taps wins.
                tvNight.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                tvDay.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_solid));
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 7);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_daynight_questionair", 7);
                finish();
            }
        });

        tvCustomFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCustomFont.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                tvNormalFont.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_solid));
                Intent mIntent = new Intent();
                // Custom font is code 9 and normal font is 8. Both share the fontstyle key, so
                // whichever was tapped last is the one showSelectedSettings highlights.
                mIntent.putExtra("resultCode", 9);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_fontstyle_questionair", 9);
                finish();
            }
        });

        tvNormalFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNormalFont.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_strok));
                tvCustomFont.setBackgroundColor(ContextCompat.getColor(QuestionairCustomMenuActivity.this, R.color.custom_menu_solid));
                Intent mIntent = new Intent();
                mIntent.putExtra("resultCode", 8);
                setResult(Activity.RESULT_OK, mIntent);
                mSharedPref.addInt("shared_pref_result_code_for_fontstyle_questionair", 8);
                finish();
            }
        });
        // Must run after every view is bound and mSharedPref exists, since it reads preferences
        // and repaints those views.
        showSelectedSettings();
    }

    /**
     * Re-highlights the saved choice in each of the three groups from its preference key. A value
     * outside a group's range, such as whatever getInt returns for a key never written, matches no
     * case and leaves that group as the layout drew it. For example, stored values 3, 7 and 9 mark
     * tvFontSize3, tvNight and tvCustomFont, and set tvDay and tvNormalFont to the plain colour.
     */
    private void showSelectedSettings() {
        switch (mSharedPref.getInt("shared_pref_result_code_for_font_questionair")) {
            case 1:
                clearFontSelection();
                tvFontSize1.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                break;
            case 2:
                clearFontSelection();
                tvFontSize2.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                break;
            case 3:
                clearFontSelection();
                tvFontSize3.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                break;
            case 4:
                clearFontSelection();
                tvFontSize4.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                break;
            case 5:
                clearFontSelection();
                tvFontSize5.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                break;
        }

        switch (mSharedPref.getInt("shared_pref_result_code_for_daynight_questionair")) {
            case 6 :
                tvDay.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                tvNight.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_solid));
                break;
            case 7 :
                tvNight.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                tvDay.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_solid));
                break;
        }

        switch (mSharedPref.getInt("shared_pref_result_code_for_fontstyle_questionair")) {
            case 8 :
                tvNormalFont.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                tvCustomFont.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_solid));
                break;
            case 9 :
                tvCustomFont.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_strok));
                tvNormalFont.setBackgroundColor(ContextCompat.getColor(this, R.color.custom_menu_solid));
                break;
        }
    }

    /**
     * Resets all five size views to the plain colour. Every caller then paints exactly one of them
     * with the highlight colour.
     */
    private void clearFontSelection() {
        tvFontSize1.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize2.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize3.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize4.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize5.setBackgroundResource(R.color.custom_menu_solid);
    }
}
