/*
 * Plain RecyclerView adapter base that holds Leave items. Subclasses supply the view holders and
 * read their rows through getItem.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.support.v7.widget.RecyclerView;

import com.zentetra.orisoft.model.Leave;

import java.util.ArrayList;

/**
 * Base of the leave list adapters that hold their Leave items themselves, one row an item.
 */
public abstract class MyApplicationLeaveAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Starts empty rather than null, so getItemCount returns 0 before setItems is called.
     */
    private ArrayList<Leave> items = new ArrayList<>();

    /**
     * Keeps the given list, not a copy.
     */
    public void setItems(ArrayList<Leave> items) {
        this.items = items;
        // Every row is redrawn, because no finer change is known.
        notifyDataSetChanged();
    }

    public Leave getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
