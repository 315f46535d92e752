/*
 * Feeds SystemDocument items to a spinner. Both the closed view and the drop-down rows come from
 * render(), with isSelected true for the former and false for the latter.
 */
package com.zentetra.orisoft.leave;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zentetra.orisoft.common.ViewSpinnerCustomCentered;
import com.zentetra.orisoft.model.SystemDocument;

import java.util.ArrayList;

/**
 * Document type spinner rows. The closed spinner shows the selected look, the drop-down rows the other.
 */
public class SystemDocumentAdapter extends ArrayAdapter<SystemDocument> {

    /**
     * Set once in the constructor and forwarded unchanged to ViewSpinnerCustomCentered on every
     * render, whatever the position.
     */
    private boolean isPayslip;

    public SystemDocumentAdapter(Context context, int resource, ArrayList<SystemDocument> objects, boolean isPayslip) {
        super(context, resource, objects);
        this.isPayslip = isPayslip;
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
        // convertView is reused only when it is already a centered spinner view; otherwise a new
        // one is made. The layout resource passed to the constructor is never inflated.
        ViewSpinnerCustomCentered view = convertView instanceof ViewSpinnerCustomCentered ? (ViewSpinnerCustomCentered) convertView : new ViewSpinnerCustomCentered(getContext());
        view.render(getItem(position), isSelected, isPayslip);
        return view;
    }
}
