/*
 * Shows a full-screen picker over a transparent window where the reader chooses one of five text
 * sizes, day or night, and normal or custom font style. Each tap stores an int code in
 * EasyPadhaiSharedPreferance under one of three keys, returns the same code to the calling
 * activity as the "resultCode" extra with RESULT_OK, and closes the screen. On creation,
 * showSelectedSettings reads the three stored codes back and highlights the matching options,
 * calling clearFontSelection so that only one size is marked. Codes 1 to 5 are sizes, 6 and 7 are
 * day and night, and 8 and 9 are normal and custom font, so the caller must decode these same
 * numbers.
 */
package com.minomex.toppers.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

public class ArticleCustomMenuActivity extends AppCompatActivity {

    /**
     * Created in onCreate and read by every click handler and by showSelectedSettings, so the last
     * choice survives between launches of this screen.
     */
    private EasyPadhaiSharedPreferance mSharedPref;
    /**
     * The five size options act as one group. Day/night and normal/custom are two-option toggles:
     * the chosen view gets custom_menu_strok and its partner gets custom_menu_solid.
     */
    private TextView tvFontSize1,tvFontSize2,tvFontSize3,tvFontSize4,tvFontSize5,tvDay,tvNight,tvCustomFont,tvNormalFont;
    /**
     * Root layout. Tapping it closes the screen without calling setResult.
     */
    private RelativeLayout rlContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If any setup step throws, for example a view id whose type does not match its cast, the
        // stack trace is printed and the screen stays open with only the listeners attached before
        // the failure.
        try {
            // requestWindowFeature must come before setContentView, because Android rejects window
            // features requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.article_custom_menu_view);
            // Stretching the window to match the parent and clearing its background lets the
            // layout cover the whole screen while the previous activity shows through the
            // transparent parts.
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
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


            // This must exist before showSelectedSettings runs at the end of onCreate and before
            // any handler fires, because each of them dereferences it.
            mSharedPref = new EasyPadhaiSharedPreferance(ArticleCustomMenuActivity.this);
            rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no setResult call, the caller receives Android's default
                    // RESULT_CANCELED with no intent data, so no setting changes.
                    finish();
                }
            });

            tvFontSize1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting all five sizes first keeps a single size highlighted. The
                    // highlight is visible only until finish takes effect.
                    clearFontSelection();
                    tvFontSize1.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    Intent returnIntent = new Intent();
                    // The same number goes to the caller and into storage. For example, tapping
                    // the first size sends resultCode 1 and stores 1 under the font key.
                    returnIntent.putExtra("resultCode", 1);
                    // setResult is called before finish so that the result is attached when the
                    // screen closes.
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_font", 1);
                    finish();
                }
            });

            tvFontSize2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFontSelection();
                    tvFontSize2.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    Intent returnIntent = new Intent();
                    // The second size reports and stores 2.
                    returnIntent.putExtra("resultCode", 2);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_font", 2);
                    finish();
                }
            });

            tvFontSize3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFontSelection();
                    tvFontSize3.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    Intent returnIntent = new Intent();
                    // The third size reports and stores 3.
                    returnIntent.putExtra("resultCode", 3);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_font", 3);
                    finish();
                }
            });

            tvFontSize4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFontSelection();
                    tvFontSize4.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    Intent returnIntent = new Intent();
                    // The fourth size reports and stores 4.
                    returnIntent.putExtra("resultCode", 4);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_font", 4);
                    finish();
                }
            });

            tvFontSize5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFontSelection();
                    tvFontSize5.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    Intent returnIntent = new Intent();
                    // The fifth size reports and stores 5.
                    returnIntent.putExtra("resultCode", 5);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_font", 5);
                    finish();
                }
            });

            tvDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    // Day and night share the daynight key, so the later choice overwrites the
                    // earlier one. Day is 6.
                    returnIntent.putExtra("resultCode", 6);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_daynight", 6);
                    finish();
                }
            });

            tvNight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Night is highlighted and day is reset to solid before the code 7 is sent and
                    // stored.
                    tvNight.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    tvDay.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("resultCode", 7);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_daynight", 7);
                    finish();
                }
            });

            tvCustomFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Custom font uses code 9 under the fontstyle key. Its partner, normal font,
                    // is reset to solid.
                    tvCustomFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    tvNormalFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("resultCode", 9);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_fontstyle", 9);
                    finish();
                }
            });

            tvNormalFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Normal font uses code 8, which is lower than custom's 9, under the same
                    // fontstyle key that it overwrites.
                    tvNormalFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                    tvCustomFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("resultCode", 8);
                    setResult(Activity.RESULT_OK, returnIntent);
                    mSharedPref.addInt("shared_pref_result_code_for_fontstyle", 8);
                    finish();
                }
            });

            // This runs last, after every view and mSharedPref are assigned, so the stored choices
            // override the layout's own backgrounds.
            showSelectedSettings();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three keys is read separately. A stored value that matches none of the listed
     * cases, such as when nothing has been saved yet, leaves that group in its layout colours. The
     * codes restored here must match the ones the click handlers store.
     */
    private void showSelectedSettings() {
        // Only 1 to 5 are handled here. For example, a stored 4 clears all sizes and then marks
        // tvFontSize4.
        switch (mSharedPref.getInt("shared_pref_result_code_for_font")) {
            case 1:
                clearFontSelection();
                tvFontSize1.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                break;
            case 2:
                clearFontSelection();
                tvFontSize2.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                break;
            case 3:
                clearFontSelection();
                tvFontSize3.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                break;
            case 4:
                clearFontSelection();
                tvFontSize4.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                break;
            case 5:
                clearFontSelection();
                tvFontSize5.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                break;
        }

        // A stored 7 marks night and resets day to solid. A stored 6 does the reverse.
        switch (mSharedPref.getInt("shared_pref_result_code_for_daynight")) {
            case 6:
                tvDay.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                tvNight.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                break;
            case 7:
                tvNight.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                tvDay.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                break;
        }

        // A stored 8 marks normal font and a stored 9 marks custom font. Each case also resets the
        // other option so the pair never shows both selected.
        switch (mSharedPref.getInt("shared_pref_result_code_for_fontstyle")) {
            case 8:
                tvNormalFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                tvCustomFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                break;
            case 9:
                tvCustomFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_strok));
                tvNormalFont.setBackgroundColor(ContextCompat.getColor(ArticleCustomMenuActivity.this, R.color.custom_menu_solid));
                break;
        }
    }

    /**
     * Resets all five size options to custom_menu_solid. It takes the colour resource id directly,
     * whereas the highlighting code resolves custom_menu_strok to a colour value first. Both give
     * a flat colour background.
     */
    private void clearFontSelection() {
        tvFontSize1.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize2.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize3.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize4.setBackgroundResource(R.color.custom_menu_solid);
        tvFontSize5.setBackgroundResource(R.color.custom_menu_solid);
    }
}
