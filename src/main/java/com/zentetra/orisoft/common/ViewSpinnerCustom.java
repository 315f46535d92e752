/*
 * A row view for custom spinner lists. It inflates list_item_spinner and renders one of four item
 * kinds: leave category, period type, entitled leave or year. In every kind the arrow icon is
 * visible only on the selected row. With only a Context constructor, it can be created from code
 * but not inflated from XML.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.EntitledLeave;
import com.zentetra.orisoft.model.LeaveCategoryEnum;
import com.zentetra.orisoft.model.LeavePeriodTypeEnum;

public class ViewSpinnerCustom extends LinearLayout {

    private TextView mText;
    private ImageView mNextIcon;
    /**
     * Kept so render(String, ...) can resolve the format string and colors.
     */
    private Context context;

    public ViewSpinnerCustom(Context context) {

        super(context);
        this.context = context;
        init();
    }

    /**
     * Reads the context field, so the constructor must assign that field before calling init().
     */
    private void init() {

        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_spinner, this, true);
        mText = (TextView) rootView.findViewById(R.id.spinner_title);
        mNextIcon = (ImageView) rootView.findViewById(R.id.image_next_arrow);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when the
     * selection changes.
     */
    public void render(LeaveCategoryEnum leaveCategoryEnum, boolean isSelected) {

        mText.setText(leaveCategoryEnum.getName());
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    public void render(LeavePeriodTypeEnum leavePeriodTypeEnum, boolean isSelected) {

        mText.setText(leavePeriodTypeEnum.getName());
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    public void render(EntitledLeave entitledLeave, boolean isSelected) {

        mText.setText(entitledLeave.getDESCRIPTION());
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    /**
     * Only this overload sets the text color and the icon image. A view later reused for another
     * item kind keeps the color and icon set here.
     */
    public void render(String year, boolean isSelected) {

        // The year is substituted into the year_xxx string resource with String.format.
        mText.setText(String.format(context.getString(R.string.year_xxx), year));
        mText.setTextColor(isSelected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black_80));
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        mNextIcon.setImageResource(R.drawable.dropdown_white);
    }
}
