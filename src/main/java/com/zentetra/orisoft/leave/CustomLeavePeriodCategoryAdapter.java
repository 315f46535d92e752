/*
 * Feeds LeavePeriodTypeEnum values to a spinner with the same single render path as the leave type
 * adapter. getView passes the selected look and getDropDownView does not.
 */
package com.zentetra.orisoft.leave;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zentetra.orisoft.common.ViewSpinnerCustom;
import com.zentetra.orisoft.model.LeavePeriodTypeEnum;

import java.util.ArrayList;

/**
 * Period type spinner rows. The closed spinner shows the selected look, the drop-down rows the other.
 */
public class CustomLeavePeriodCategoryAdapter extends ArrayAdapter<LeavePeriodTypeEnum> {

    public CustomLeavePeriodCategoryAdapter(Context context, int resource, ArrayList<LeavePeriodTypeEnum> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return render(position, convertView, true);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return render(position, convertView, false);
    }

    private View render(int position, View convertView, boolean isSelected) {
        // A null convertView, or one of another class, is not reused; a fresh ViewSpinnerCustom is
        // built instead. The layout resource given to ArrayAdapter plays no part in drawing these
        // rows.
        ViewSpinnerCustom view = convertView instanceof ViewSpinnerCustom ? (ViewSpinnerCustom) convertView : new ViewSpinnerCustom(getContext());
        view.render(getItem(position), isSelected);
        return view;
    }
}
