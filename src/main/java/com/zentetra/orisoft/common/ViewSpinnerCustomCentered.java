/*
 * A row view for spinner lists with centered content, inflated from list_item_spinner_centered. It
 * renders a leave category, a period type, a year or a system document. For year and document rows
 * the arrow shows only when the row is both selected and in payslip mode. Like the other spinner
 * rows it has only a Context constructor, so it is built in code.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.LeaveCategoryEnum;
import com.zentetra.orisoft.model.LeavePeriodTypeEnum;
import com.zentetra.orisoft.model.SystemDocument;

public class ViewSpinnerCustomCentered extends LinearLayout {

    private TextView mText;
    private ImageView mNextIcon;
    /**
     * Needed by the year and document renders to resolve colors.
     */
    private Context context;

    public ViewSpinnerCustomCentered(Context context) {

        super(context);
        this.context = context;
        init();
    }

    /**
     * Uses the context field, so it must run after the constructor assigns it.
     */
    private void init() {

        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_spinner_centered, this, true);
        mText = (TextView) rootView.findViewById(R.id.spinner_title);
        mNextIcon = (ImageView) rootView.findViewById(R.id.image_next_arrow);
    }

    public void render(LeaveCategoryEnum leaveCategoryEnum, boolean isSelected) {

        mText.setText(leaveCategoryEnum.getName());
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    public void render(LeavePeriodTypeEnum leavePeriodTypeEnum, boolean isSelected) {

        mText.setText(leavePeriodTypeEnum.getName());
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    /**
     * Selected rows get white text and unselected rows black_80. For example, isSelected true with
     * isPayslip false still hides the arrow.
     */
    public void render(String year, boolean isSelected, boolean isPayslip) {

        mText.setText(String.valueOf(year));
        mText.setTextColor(isSelected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black_80));
        mNextIcon.setVisibility((isSelected && isPayslip) ? VISIBLE : INVISIBLE);
        mNextIcon.setImageResource(R.drawable.dropdown_white);
    }

    /**
     * String.valueOf on a null description shows the text "null" rather than throwing.
     */
    public void render(SystemDocument systemDocument, boolean isSelected, boolean isPayslip) {

        mText.setText(String.valueOf(systemDocument.getSystem_type_description()));
        mText.setTextColor(isSelected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black_80));
        mNextIcon.setVisibility((isSelected && isPayslip) ? VISIBLE : INVISIBLE);
        mNextIcon.setImageResource(R.drawable.dropdown_white);
    }
}
