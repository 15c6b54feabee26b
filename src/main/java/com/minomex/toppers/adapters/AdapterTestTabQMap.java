/*
 * Shows a grid of numbered cells, one per question in the test model, coloured as marked for
 * review, attempted or not attempted. Tapping a cell stores its index in
 * Constants.questionSharedClickedPosition, sets Constants.isQmapVisted to 1 and finishes the
 * hosting Activity. The choice is left in those static fields for code elsewhere to read.
 */
package com.minomex.toppers.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minomex.toppers.R;
import com.minomex.toppers.model.RefreshQuestionTestModel;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiUtils;

public class AdapterTestTabQMap extends BaseAdapter {

    private Context mContext;
    private RefreshQuestionTestModel mQuestions;

    public AdapterTestTabQMap(Context context, RefreshQuestionTestModel questions) {

        this.mContext = context;
        this.mQuestions = questions;


    }

    @Override
    public int getCount() {
        // Counts the model's questions. getItem and getItemId return null and 0, so callers must
        // work from the position.
        return mQuestions.getTest().size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int id) {
        return 0;
    }

    @Override
    public View getView(final int position,
                        View view,
                        ViewGroup parent) {

        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater)
                mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);


        // Recycled views are reused, so the number, background and tag are all set again below on
        // every call.
        if (view == null) {

            view = layoutInflater.inflate(R.layout.component_question_map, null);
        }

        TextView textView = view.findViewById(R.id.tvquestionmap);
        // Numbers are 1-based: position 0 shows 1.
        textView.setText("" + (position + 1));

        // Review takes precedence over attempted, and a null flag counts as false, so a question
        // both marked and attempted shows the review background.
        if (mQuestions.getTest().get(position).getMarkedForReview() != null && mQuestions.getTest().get(position).getMarkedForReview()) {
            textView.setBackgroundResource(R.drawable.testtab_review_bg_with_shadow);
        } else if (mQuestions.getTest().get(position).getIsattempted() != null && mQuestions.getTest().get(position).getIsattempted()) {
            textView.setBackgroundResource(R.drawable.testtab_attempted_bg_with_shadow);
        } else {
            textView.setBackgroundResource(R.drawable.testtab_unattempted_bg);
        }
        // The listener reads the index from the tapped view's tag. The tag holds the index, not
        // the label, so label 5 stores 4.
        view.setTag(position);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(EasyPadhaiUtils.clickEffect);


                Constants.questionSharedClickedPosition = Integer.parseInt(view.getTag().toString());

                Constants.isQmapVisted = 1;
                ((Activity) mContext).finish();
            }
        });

        return view;
    }
}
