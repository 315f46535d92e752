/*
 * Lists model File entries as payslip rows in a RecyclerView built on a header/footer base
 * adapter, with a progress-bar footer. Unlike the other list adapters, it also holds the hosting
 * Activity and passes it to every row holder along with the shared callback.
 */
package com.zentetra.orisoft.payslip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.common.CustomFooter;
import com.zentetra.orisoft.common.CustomHeader;
import com.zentetra.orisoft.common.ProgressBarViewHolder;

/**
 * Payslip files of the chosen type and year, with a progress-bar footer.
 */
public class PayslipAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, CustomHeader, com.zentetra.orisoft.model.File, CustomFooter> {

    /**
     * Kept only to hand to row holders when they are created; the adapter itself does nothing else
     * with it.
     */
    private Activity activity;
    private CustomActionCallback customActionCallback;

    public PayslipAdapter(Activity activity, CustomActionCallback customActionCallback) {
        this.activity = activity;
        this.customActionCallback = customActionCallback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payslip, parent, false);
        // Every holder gets the same activity and callback. A holder built here is always a
        // PayslipItemViewHolder, which the cast in onBindItemViewHolder relies on.
        return new PayslipItemViewHolder(view, activity, customActionCallback);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PayslipItemViewHolder) holder).update(getItem(position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
        // A bound footer always shows its bar. Whether a footer row exists at all is decided by
        // the base class.
        return new ProgressBarViewHolder(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProgressBarViewHolder) holder).render(true);
    }
}
